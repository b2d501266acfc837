/*
 * Checks how the app's push receivers react to broadcasts shaped like those the push services
 * send. Robolectric delivers each one, and the test then reads which activity, if any, was
 * started. send delivers an intent, runs the main looper and pops the next started activity. jpush
 * and opened build the notification intents, and logged scans the captured log for what pushes
 * that open nothing leave behind.
 */
package com.talnevex.treasure;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talnevex.treasure.activity.ConversationActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The push receivers, given the broadcasts the push services send. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when nothing was started. The looper idle is needed because broadcasts are
     * dispatched on the main looper, so without it the receiver would not have run yet.
     * getNextStartedActivity removes the entry it returns, so each call sees only starts made
     * since the previous one.
     */
    private Intent send(Intent push) {
        app.sendBroadcast(push);
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A push service's broadcast, addressed to this app as the push service sends it. */
    private Intent jpush(String action) {
        // The category equal to the package name is what addresses the broadcast to this app. The
        // action is the shared prefix plus a suffix such as NOTIFICATION_OPENED.
        return new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName());
    }

    private Intent opened(String extra) {
        return jpush("NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
    }

    /**
     * Searches every captured log item, so text logged by any earlier send in the same test also
     * counts.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void anOpenedDiscoverPushOpensThatPageInANewTask() {
        // Only type "app" with url "discover" and an id leads to a page, and that id is passed on
        // as the "id" extra.
        Intent page = send(opened("{\"type\":\"app\",\"url\":\"discover\",\"id\":\"3\"}"));
        assertEquals(DiscoveryDetailWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("id"));
        assertTrue(page.getStringExtra("url").contains("/dist/index.html?id=%s"));
        // NEW_TASK is needed because the start comes from a receiver's context rather than from an
        // activity.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherPushesAreOnlyLogged() {
        // Each case differs in one way from the opening case above: wrong type, wrong url, no id,
        // or an extra that is not JSON. None of them may start anything.
        assertNull(send(opened("{\"type\":\"web\",\"url\":\"discover\",\"id\":\"3\"}")));
        assertNull(send(opened("{\"type\":\"app\",\"url\":\"travel\",\"id\":\"3\"}")));
        assertNull(send(opened("{\"type\":\"app\",\"url\":\"discover\"}")));
        assertNull(send(opened("not json")));
        assertNull(send(jpush("REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42")));
        assertNull(send(jpush("MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "custom-7")));
        assertNull(send(jpush("NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 99)));
        assertNull(send(jpush("CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true)));
        // Each of the four non-notification broadcasts must leave its payload in the log.
        assertTrue(logged("reg-42") && logged("custom-7") && logged("ID: 99") && logged("change to true"));
    }

    @Test
    public void chatPushesAreLeftToTheChatServiceWhichOpensTheChat() {
        // The arrival broadcast alone opens nothing. The click broadcast reuses the same intent
        // with only its action changed.
        Intent push = new Intent("io.rong.push.intent.MESSAGE_ARRIVED").putExtra("targetId", "2").putExtra("pushTitle", "Chen Mo");
        assertNull(send(push));
        Intent chat = send(push.setAction("io.rong.push.intent.MESSAGE_CLICKED"));
        // The title is percent-encoded inside the conversation URI, so a space becomes %20.
        assertEquals("rong://com.talnevex.treasure/conversation/private?targetId=2&title=Chen%20Mo", chat.getDataString());
        // Resolving through the package manager checks that the URI reaches ConversationActivity
        // through an intent filter, since the intent names no component.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }
}
