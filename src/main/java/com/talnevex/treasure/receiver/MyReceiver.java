/*
 * Receives push broadcasts, logs each one with a dump of its extras, and picks a branch by the
 * intent's action string. Most branches only log one value. The notification-opened branch hands
 * the extras to handleNotificationOpened, which parses a JSON payload and may open a web detail
 * screen. printBundle renders the extras as text and reads each known key with the getter that
 * matches its type.
 */
package com.talnevex.treasure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String JPUSH_TAG = "JPush";
    /**
     * A detail screen opens only for a payload whose type equals this value and whose url equals
     * TYPE_DISCOVER.
     */
    private static final String TYPE_APP = "app";
    private static final String TYPE_DISCOVER = "discover";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras are dumped before branching, so every broadcast is logged in full whatever
        // its action.
        Logger.t(JPUSH_TAG).d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.t(JPUSH_TAG).d("[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.t(JPUSH_TAG).d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.t(JPUSH_TAG).d("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.t(JPUSH_TAG).d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.t(JPUSH_TAG).d("[MyReceiver] 用户点击打开了通知");
            handleNotificationOpened(context, intent.getExtras());

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.t(JPUSH_TAG).d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The flag defaults to false when the extra is missing, so an absent flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.t(JPUSH_TAG).d("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            Logger.t(JPUSH_TAG).d("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 打开notification处理函数。
     * @param context
     * @param bundle
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // All three keys are required, because getString throws JSONException when any one is
            // missing. For example, {"type":"app","url":"discover","id":"7"} opens the detail
            // screen with id "7", while {"type":"app","url":"discover"} fails at the id lookup and
            // starts nothing.
            JSONObject jsonObject = new JSONObject(extras);
            String type = jsonObject.getString("type");
            String url = jsonObject.getString("url");
            String id = jsonObject.getString("id");
            Logger.t(JPUSH_TAG).d(type + "     " + url + "   " + id);
            if (TYPE_APP.equals(type) && TYPE_DISCOVER.equals(url)) {
                Intent intent = new Intent(context, DiscoveryDetailWebActivity.class);
                // The receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The page address and the payload id go to the screen as two separate extras.
                intent.putExtra("url",
                        "https://static-assets.example/H5/appH5/dist/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                intent.putExtra("id", id);
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            // A malformed payload or a missing key is only printed, and no screen is opened.
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key adds one line that starts with a newline, so an empty bundle yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with matching getters
            // instead of getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA string adds nothing to the dump and only logs an info
                // line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.t(JPUSH_TAG).i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON key in EXTRA gets its own line tagged with the outer key; for
                    // example, {"type":"app","id":"7"} yields two lines.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure logs an error, and the loop moves on to the remaining bundle
                    // keys.
                    Logger.t(JPUSH_TAG).e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
