/*
 * Robolectric tests for the my tab. They cover the user card before and after login, and the posts
 * and collections lists held by PubCollectionFragment children of the fragment tagged "tab3",
 * including opening, editing, deleting and cancelling rows. Further tests cover sharing, the
 * service dial, the about page, the message centre and chat login, paging and token expiry. The
 * static helpers find a list by the suffix of its fragment's url argument and wait for its row
 * count, force a layout to reach a row of a given type, and click views in the activity or the
 * latest dialog. The post helper calls the backend directly over OkHttp to change server state
 * behind the app's back. Tests set login state through the user_id and token preferences or
 * LoginHelper, and inspect the test server's recorded calls and canned answers.
 */
package com.talnevex.treasure.my;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.*;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.PubCollectionBean;
import com.talnevex.treasure.collection.PubCollectionFragment;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.PrefsUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The my tab: the card, my posts and collections, invite, service phone, about us, message centre. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTest {

    /**
     * Builds and sets up MainActivity and clicks the my tab; it does not idle afterwards, so list
     * starts with an idle.
     */
    static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.activity_main_tab_my);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the latest started intent, asserts its target class and returns it for checks on its
     * extras.
     */
    static Intent opened(Activity a, Class<?> screen) {
        Intent intent = started(a);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void awaitExpiredDialog() throws Exception {
        // Waits until the latest dialog is a support AlertDialog, then checks its standard message
        // view.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("Your login has expired, please log in again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void clickInDialog(int id) {
        // Acts on whichever dialog was shown most recently.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The list of the tab whose url ends with the given call, once it holds count rows. */
    static RecyclerView list(MainActivity main, String call, int count) throws Exception {
        // Idles first so the tab's child fragments exist, then scans them for the one whose url
        // ends with call, such as "getreleaselist" or "getcollections"; throws AssertionError if
        // none matches.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().getFragments()) {
            if (f instanceof PubCollectionFragment && f.getArguments().getString("url").endsWith(call)) {
                final RecyclerView list = f.getView().findViewById(R.id.fragment_pub_collection_recView);
                // Waits on the adapter's data size, which does not depend on the rows being laid
                // out.
                await(() -> adapter(list).getData().size() == count);
                return list;
            }
        }
        throw new AssertionError("no tab " + call);
    }

    /**
     * Unchecked cast: the list's adapter is taken to hold PubCollectionBean DataBean items.
     */
    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<PubCollectionBean.ItemBean.DataBean, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<PubCollectionBean.ItemBean.DataBean, ?>) list.getAdapter();
    }

    /** The first row of a kind, laid out (the tab's pager gets no height on the test screen). */
    static View row(RecyclerView list, String type) {
        // Forces an exact 1000 by 3000 px layout so view holders exist; the loop returns the first
        // row whose getType equals type, through findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < adapter(list).getData().size(); i++) {
            if (adapter(list).getItem(i).getType().equals(type)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void loggedOutCardThenLogInShowsTheUser() throws Exception {
        final MainActivity main = openMyTab();
        assertEquals("Not logged in", text(main, R.id.fragment_my_userName));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_my_message_center).getVisibility());
        click(main, R.id.fragment_my_is_login_layout);
        opened(main, LoginActivity.class);

        // Logs in as seed user "1"; the card fills asynchronously, showing 3 posts and 3
        // collections, and both lists then load 3 rows.
        LoginHelper.onLoginSuccess(main, "1", "seed-token-1");
        await(() -> text(main, R.id.fragment_my_userName).equals("Lin Yue"));
        assertEquals("Posts · 3", text(main, R.id.fragment_my_publishNum));
        assertEquals("Collections · 3", text(main, R.id.fragment_my_collectionNum));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_my_message_center).getVisibility());
        list(main, "getreleaselist", 3);
        list(main, "getcollections", 3);
    }

    @Test
    public void myPostsOpenEditAndDelete() throws Exception {
        loginSeedUser(getApplication());
        MainActivity main = openMyTab();
        RecyclerView posts = list(main, "getreleaselist", 3);

        // The travel row opens the web detail at a /distlvhuo/ url with id "1".
        row(posts, "travel").performClick();
        Intent detail = opened(main, DiscoveryDetailWebActivity.class);
        assertTrue(detail.getStringExtra("url").contains("/distlvhuo/"));
        assertEquals("1", detail.getStringExtra("id"));

        // A long click shows a two-option dialog: the first option edits, giving
        // TravelReceivedActivity an update_id for travels and PostDemandActivity an edit_id equal
        // to the article id for dreams.
        row(posts, "travel").performLongClick();
        clickInDialog(R.id.dialog_two_tier_first);
        assertEquals(1, opened(main, TravelReceivedActivity.class).getIntExtra("update_id", 0));
        View dream = row(posts, "dream");
        dream.performLongClick();
        clickInDialog(R.id.dialog_two_tier_first);
        assertEquals(adapter(posts).getItem(posts.getChildAdapterPosition(dream)).getArticle_id(),
                opened(main, PostDemandActivity.class).getIntExtra("edit_id", 0));

        // The second option deletes: the row leaves the list at once, from 3 to 2, with the toast
        // "Deleted".
        row(posts, "travel").performLongClick();
        clickInDialog(R.id.dialog_two_tier_second);
        await(() -> adapter(posts).getData().size() == 2);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The server holds one post less: a refresh reads two.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
        list(main, "getreleaselist", 2);

        // A post already deleted elsewhere stays listed, with the server's message.
        post("/dream/delete", "token", "seed-token-1", "id", String.valueOf(adapter(posts).getItem(0).getArticle_id()));
        row(posts, "dream").performLongClick();
        clickInDialog(R.id.dialog_two_tier_second);
        await(() -> "This post no longer exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, adapter(posts).getData().size());
    }

    @Test
    public void collectionsOpenAndCancel() throws Exception {
        loginSeedUser(getApplication());
        MainActivity main = openMyTab();
        RecyclerView collections = list(main, "getcollections", 3);

        // A discover row opens a /dist/index.html page and a dream row a /distziyuan/ page.
        row(collections, "discover").performClick();
        assertTrue(opened(main, DiscoveryDetailWebActivity.class).getStringExtra("url").contains("/dist/index.html"));
        row(collections, "dream").performClick();
        assertTrue(started(main).getStringExtra("url").contains("/distziyuan/"));

        // Each type is cancelled once through the dialog button with id
        // dialog_nearby_merchant_phoneNum; each removes one row, taking 3 down to 0.
        for (String type : new String[]{"discover", "travel", "dream"}) {
            int before = adapter(collections).getData().size();
            row(collections, type).performLongClick();
            clickInDialog(R.id.dialog_nearby_merchant_phoneNum);
            await(() -> adapter(collections).getData().size() == before - 1);
            assertEquals("Collection cancelled", ShadowToast.getTextOfLatestToast());
        }
        // With no rows left, position 0 holds the quick adapter's empty view.
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter(collections).getItemViewType(0));
    }

    @Test
    public void inviteServiceAboutUsAndMessageCentre() throws Exception {
        loginSeedUser(getApplication());
        MainActivity main = openMyTab();

        click(main, R.id.fragment_my_inviteFriends);
        // Item 1 of the share chooser shares to the WEIXIN platform, with a web link that contains
        // the package name.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("WEIXIN", ShareAction.getLastShare().getPlatform().name());
        assertTrue(((UMWeb) ShareAction.getLastShare().getMedia()).toUrl().contains("com.talnevex.treasure"));

        click(main, R.id.fragment_my_serviceCenter);
        // The same button id in the service dialog starts an ACTION_DIAL intent for tel:4000000000
        // and dismisses the dialog.
        clickInDialog(R.id.dialog_nearby_merchant_phoneNum);
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(main, R.id.fragment_my_aboutUs);
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, opened(main, AboutUsActivity.class)).setup().get();
        assertEquals("About us", text(page, R.id.common_toolbar_title));
        // The toolbar back button finishes the about page.
        click(page, R.id.common_toolbar_back);
        assertTrue(page.isFinishing());

        click(main, R.id.fragment_my_message_center);
        opened(main, InformationActivity.class);
    }

    @Test
    public void postsArePagedAndAnExpiredTokenAsksToLogInAgain() throws Exception {
        // User 2 holds 13 posts: pages of 6, 6 and 1.
        String token = post("/user/login", "phone", "13800000002", "password", "123456")
                .getAsJsonObject("data").get("app_token").getAsString();
        PrefsUtils.putString(getApplication(), "user_id", "2");
        PrefsUtils.putString(getApplication(), "token", token);
        MainActivity main = openMyTab();
        // The list's parent is its SmartRefreshLayout: 13 posts page as 6, 12 and 13, and a
        // further load more is refused.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(main, "getreleaselist", 6).getParent();
        refresh.autoLoadMore();
        list(main, "getreleaselist", 12);
        refresh.autoLoadMore();
        list(main, "getreleaselist", 13);
        assertFalse(refresh.autoLoadMore());
        // The travel refresh event reloads the first page of the posts.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT));
        list(main, "getreleaselist", 6);

        // A token the server rejects: after the login state event the tab shows the login expired
        // dialog.
        PrefsUtils.putString(getApplication(), "token", "stale");
        EventBus.getDefault().post(new EventBusBean(EventBusBean.LOGIN_STATE_CHANGE));
        awaitExpiredDialog();
    }

    @Test
    public void aFailedLoadMoreOfMyPostsSaysSoAndAsksForTheSamePageAgain() throws Exception {
        String token = post("/user/login", "phone", "13800000002", "password", "123456")
                .getAsJsonObject("data").get("app_token").getAsString();
        PrefsUtils.putString(getApplication(), "user_id", "2");
        PrefsUtils.putString(getApplication(), "token", token);
        MainActivity main = openMyTab();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(main, "getreleaselist", 6).getParent();
        // A load more fails while the server is cut off; after reconnect the next load more
        // reaches 12, so page 2 was asked for again.
        cutOff();
        refresh.autoLoadMore();
        await(() -> main.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        reconnect();
        refresh.autoLoadMore();
        list(main, "getreleaselist", 12);
    }

    @Test
    public void anotherUsersLogInShowsTheirRowsFromTheFirstPage() throws Exception {
        String token = post("/user/login", "phone", "13800000002", "password", "123456")
                .getAsJsonObject("data").get("app_token").getAsString();
        MainActivity main = openMyTab();
        LoginHelper.onLoginSuccess(main, "2", token);
        list(main, "getreleaselist", 6);
        LoginHelper.logout(main, false);
        assertEquals("Not logged in", text(main, R.id.fragment_my_userName));
        // Cleared after logout so that the loop below counts only the calls made for user 1's
        // login.
        server.calls.clear();

        LoginHelper.onLoginSuccess(main, "1", "seed-token-1");
        // After the calls have finished, user 1's rows replace user 2's: 3 posts and 3
        // collections.
        awaitCallsDone();
        list(main, "getreleaselist", 3);
        list(main, "getcollections", 3);
        // Each list asks once, for its first page.
        int asked = 0;
        // Every recorded list call must ask for page=1, and there must be exactly two: one for
        // posts and one for collections.
        for (String call : server.calls) {
            if (call.matches(".*/user/get(releaselist|collections).*")) {
                assertTrue(call, call.contains("page=1,"));
                asked++;
            }
        }
        assertEquals(2, asked);
    }

    @Test
    public void theMessageCentreConnectsTheChatOfTheUserLoggedInNow() throws Exception {
        loginSeedUser(getApplication());
        // User 1's chat token is stored before switching to user 2, whose chat token is awaited in
        // the preferences.
        PrefsUtils.putString(getApplication(), "rong_token", "chat-token-1");
        MainActivity main = openMyTab();
        LoginHelper.logout(main, false);
        String token = post("/user/login", "phone", "13800000002", "password", "123456")
                .getAsJsonObject("data").get("app_token").getAsString();
        LoginHelper.onLoginSuccess(main, "2", token);
        await(() -> "chat-token-2".equals(PrefsUtils.getString(main, "rong_token", null)));
        ShadowLooper.idleMainLooper();
        // The chat user connected after the switch; opening the message centre must leave that
        // same user id connected.
        String chatUser = RongIMClient.getInstance().getCurrentUserId();
        assertNotNull(chatUser);
        click(main, R.id.fragment_my_message_center);
        ShadowLooper.idleMainLooper();
        assertEquals(chatUser, RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void aReplyWithoutItsItemLeavesMyPostsAsTheyWere() throws Exception {
        loginSeedUser(getApplication());
        MainActivity main = openMyTab();
        list(main, "getreleaselist", 3);
        // The posts answer becomes a reply with code 4000 and no item; after the refresh event the
        // list still holds its 3 rows.
        server.answers.put("/user/getreleaselist", com.google.gson.JsonParser.parseString("{\"code\":4000}").getAsJsonObject());
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
        awaitCallsDone();
        list(main, "getreleaselist", 3);
    }

    /** A call to the backend from elsewhere (another device); the answer's item. */
    private static com.google.gson.JsonObject post(String path, String... params) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // params alternate between a name and its value, added to the form in pairs.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        // Posts synchronously to the server.url system property plus path, and returns the JSON
        // object under "item" in the reply.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("server.url") + path).post(form.build()).build()).execute();
        return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject().getAsJsonObject("item");
    }
}
