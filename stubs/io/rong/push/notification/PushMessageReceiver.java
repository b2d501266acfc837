// Stand-in for Rong IM's push receiver: a plain dispatcher of the arrived/clicked push broadcasts to the
// app's callbacks. When the app leaves a click to the default, a push naming a target opens that private chat.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    private static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = PushNotificationMessage.from(intent.getExtras());
        String action = intent.getAction();
        if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(action)) {
            if (!onNotificationMessageClicked(context, message) && message.getTargetId() != null) {
                RongIM.getInstance().startPrivateChat(context, message.getTargetId(), message.getPushTitle());
            }
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
