/*
 * Checks the message centre: its three pages of messages, notifications and chats, deletion behind
 * a confirm dialog, and reloads on a pull and on a change of login. It also covers paging after a
 * failed load and the chat list backed by RongIM. The open helper builds InformationActivity and
 * waits for notification rows. The list helper measures and lays out a RecyclerView so that its
 * rows exist as children for clicks and text reads. Dialog answers press a button on the latest
 * MaterialDialog. Most tests log the seed user in first, while one shows how pulls end when logged
 * out.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.talnevex.treasure.activity.ConversationActivity;
import com.talnevex.treasure.activity.InformationActivity;
import com.talnevex.treasure.activity.NotificationActivity;
import com.talnevex.treasure.activity.SinglePictureActivity;
import com.talnevex.treasure.activity.SubConversationListActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.TimeFormatter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The message centre's messages, notifications and conversations, as the logged-in user sees them. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends AppTest {

    private InformationActivity open() throws Exception {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Waiting on notification rows shows the first loads have returned; other lists are
        // awaited separately where needed.
        await(() -> list(activity, R.id.fragment_notification_recView).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(InformationActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // RecyclerView creates its child views only during layout, so this pass in a 1000 by 4000
        // box is needed before getChildAt. It is repeated after rows change.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, which matches the adapter position only while every row fits in
        // the laid out box.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void answer(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
    }

    @Test
    public void messagesOpenTheirArticleAndDeleteOnlyWhenConfirmed() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        InformationActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.activity_information_viewPager);
        // The pager's three titles, read from positions 0 to 2.
        assertEquals("Messages Notifications Chats", pager.getAdapter().getPageTitle(0) + " "
                + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        RecyclerView list = list(activity, R.id.fragment_message_recView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Chen Mo", text(list, 0, R.id.item_message_name));
        // Row 0 is the newest message; its content ends with the comment text.
        assertTrue(text(list, 0, R.id.item_message_content).endsWith("Lovely pictures of the lanes!"));

        // Newest first: a travel comment, a resource comment, a plain message.
        list.getChildAt(0).performClick();
        Intent travel = started(activity);
        assertEquals(DiscoveryDetailWebActivity.class.getName(), travel.getComponent().getClassName());
        // The travel comment opens the web detail at a /distlvhuo/ URL with id "1"; the resource
        // comment below uses /distziyuan/.
        assertTrue(travel.getStringExtra("url").contains("/distlvhuo/"));
        assertEquals("1", travel.getStringExtra("id"));
        list.getChildAt(1).performClick();
        Intent dream = started(activity);
        assertTrue(dream.getStringExtra("url").contains("/distziyuan/"));
        assertEquals("1", dream.getStringExtra("id"));
        list.getChildAt(2).performClick();
        // A plain message starts nothing, so no intent is found.
        assertNull(started(activity));

        list.getChildAt(1).findViewById(R.id.item_message_delete).performClick();
        // Cancelling keeps the row. Only the confirmed delete removes it, and the count drops from
        // three to two.
        answer(DialogAction.NEGATIVE);
        list.getChildAt(1).findViewById(R.id.item_message_delete).performClick();
        answer(DialogAction.POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Lays the list out again so the remaining rows are children again.
        list(activity, R.id.fragment_message_recView);
        assertTrue(text(list, 0, R.id.item_message_content).endsWith("Lovely pictures of the lanes!"));
        assertTrue(text(list, 1, R.id.item_message_content).endsWith("Hello, is the pick-up still available?"));

        // A pull-down reloads page 1 from the server, where the row is gone too.
        SmartRefreshLayout refresh = activity.findViewById(R.id.fragment_message_refreshLayout);
        refresh.autoRefresh();
        // After the pull finishes the count is still two, since the reload from the server lacks
        // the deleted row too.
        await(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationsOpenTheirDetailDeleteWhenConfirmedAndFollowTheLogIn() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        InformationActivity activity = open();
        RecyclerView list = list(activity, R.id.fragment_notification_recView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Your post was featured", text(list, 0, R.id.item_notification_title));
        assertEquals("Welcome aboard", text(list, 1, R.id.item_notification_title));

        list.getChildAt(1).performClick();
        Intent open = started(activity);
        // Row 1 opens the detail with id "4" under NotificationActivity's extra key.
        assertEquals("4", open.getStringExtra(NotificationActivity.EXTRA_NOTIFICATION_ID));
        NotificationActivity detail = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.activity_notification_content);
        await(() -> content.getText().length() > 0);
        // The expected content begins with two U+3000 ideographic spaces added before the text.
        assertEquals("\u3000\u3000Thank you for joining. Post your first travel to share it with everyone.", content.getText().toString());
        assertEquals("Welcome aboard", ((TextView) detail.findViewById(R.id.activity_notification_title)).getText().toString());
        // The expected time is built with TimeFormatter and DATE_PATTERN, not written out, so it
        // matches in whatever time zone the formatter uses.
        assertEquals(TimeFormatter.format(1717002300L, TimeFormatter.DATE_PATTERN),
                ((TextView) detail.findViewById(R.id.activity_notification_time)).getText().toString());

        // The long press opens the delete confirm; cancel keeps the row, and confirm leaves one
        // row.
        list.getChildAt(1).performLongClick();
        answer(DialogAction.NEGATIVE);
        list.getChildAt(1).performLongClick();
        answer(DialogAction.POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Your post was featured", text(list(activity, R.id.fragment_notification_recView), 0, R.id.item_notification_title));

        // Another user logs in: the list reloads from page 1 with that user's own notification only.
        String body = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("server.url") + "/user/login")
                .post(new FormBody.Builder().add("phone", "13800000002").add("password", "123456").build()).build())
                .execute().body().string();
        PrefsUtils.putString(activity, "token", JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("item").getAsJsonObject("data").get("app_token").getAsString());
        // The event on the default EventBus signals the login change, and the list reloads to that
        // user's single notification.
        EventBus.getDefault().post(new EventBusBean("login_state_change"));
        await(() -> "Welcome aboard".equals(text(list(activity, R.id.fragment_notification_recView), 0, R.id.item_notification_title)));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutPullsEndTheirSpinner() {
        // No login here: each call returns true, yet right after it the layout is no longer
        // refreshing or loading.
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        for (int id : new int[]{R.id.fragment_message_refreshLayout, R.id.fragment_notification_refreshLayout}) {
            SmartRefreshLayout refresh = activity.findViewById(id);
            assertTrue(refresh.autoRefresh());
            assertFalse(refresh.isRefreshing());
            assertTrue(refresh.autoLoadMore());
            assertFalse(refresh.isLoading());
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        InformationActivity activity = open();
        // The message list is awaited as well, since open only waits for notifications.
        await(() -> list(activity, R.id.fragment_message_recView).getAdapter().getItemCount() == 3);
        for (int id : new int[]{R.id.fragment_message_refreshLayout, R.id.fragment_notification_refreshLayout}) {
            SmartRefreshLayout refresh = activity.findViewById(id);
            // Each layout loads more once with the connection cut, then once again after
            // reconnecting, with the call record cleared between the two.
            cutOff();
            assertTrue(refresh.autoLoadMore());
            await(() -> !refresh.isLoading());
            reconnect();
            server.calls.clear();
            assertTrue(refresh.autoLoadMore());
            await(() -> !refresh.isLoading());
            assertEquals(1, server.calls.size());
            // The single call recorded must be /message/list with page=2, the page that failed
            // before.
            assertTrue(server.calls.get(0), server.calls.get(0).matches("/message/list .*page=2,.*"));
        }
    }

    /** The screen that the intent resolves to through the manifest. */
    private static String screen(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void conversationsOpenTheChatOrTheGatheredSystemList() throws Exception {
        // The two conversations are added between logout and login, so the chats page builds its
        // rows from them.
        RongIM.getInstance().logout();
        RongIMClient.getInstance().getConversationList().add(new Conversation(Conversation.ConversationType.PRIVATE, "2", "Chen Mo"));
        RongIMClient.getInstance().getConversationList().add(new Conversation(Conversation.ConversationType.SYSTEM, "s1", "Notice"));
        loginSeedUser(RuntimeEnvironment.getApplication());
        InformationActivity activity = open();
        // Fragment index 2 is the chats page; its root view is the conversation ListView.
        Fragment chats = activity.getSupportFragmentManager().getFragments().get(2);
        ListView rows = (ListView) chats.getView();
        assertEquals(2, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        Intent chat = started(activity);
        // The private row's URI holds its type, the target id and the percent-encoded title, and
        // the manifest routes it to ConversationActivity.
        assertEquals("rong://com.talnevex.treasure/conversation/private?targetId=2&title=Chen%20Mo", chat.getDataString());
        assertEquals(ConversationActivity.class.getName(), screen(chat));
        ConversationActivity chatScreen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("Chen Mo", ((TextView) chatScreen.findViewById(R.id.common_toolbar_title)).getText().toString());
        chatScreen.findViewById(R.id.common_toolbar_back).performClick();
        // The toolbar back button finishes the chat screen.
        assertTrue(chatScreen.isFinishing());

        rows.performItemClick(null, 1, 1);
        Intent gathered = started(activity);
        assertEquals(SubConversationListActivity.class.getName(), screen(gathered));
        SubConversationListActivity sub = Robolectric.buildActivity(SubConversationListActivity.class, gathered).setup().get();
        ListView subRows = (ListView) sub.getSupportFragmentManager().getFragments().get(0).getView();
        // The system row opens the gathered list, which holds only the system conversation.
        assertEquals(1, subRows.getAdapter().getCount());
        assertEquals("Notice", ((UIConversation) subRows.getAdapter().getItem(0)).getUIConversationTitle());
        sub.findViewById(R.id.common_toolbar_back).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void aChatUserIsNamedByTheServerAndTheirPortraitOpensTheirPicture() throws Exception {
        RongIM.getInstance().logout();
        // The title starts out equal to the target id, so the awaited change to a name shows it
        // was fetched from the server.
        RongIMClient.getInstance().getConversationList().add(new Conversation(Conversation.ConversationType.PRIVATE, "2", "2"));
        loginSeedUser(RuntimeEnvironment.getApplication());
        InformationActivity activity = open();
        ListView rows = (ListView) activity.getSupportFragmentManager().getFragments().get(2).getView();
        await(() -> "Chen Mo".equals(((UIConversation) rows.getAdapter().getItem(0)).getUIConversationTitle()));
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(0, null, rows);
        // In the row view, child 1 is the name text and child 0 the portrait clicked below.
        assertEquals("Chen Mo", ((TextView) row.getChildAt(1)).getText().toString());

        row.getChildAt(0).performClick();
        // The picture screen starts after an asynchronous step, so the next started activity is
        // polled for first.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picture = started(activity);
        assertEquals(SinglePictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture intent's data is the user's avatar URL on the server.
        assertEquals(System.getProperty("server.url") + "/files/avatar2.png", picture.getDataString());
        // Builds the picture screen from the intent to check that it sets up.
        Robolectric.buildActivity(SinglePictureActivity.class, picture).setup();
    }
}
