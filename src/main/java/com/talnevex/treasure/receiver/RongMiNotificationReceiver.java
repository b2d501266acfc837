/*
 * Logs when a push notification arrives or is clicked and returns false from both callbacks, doing
 * no handling of its own.
 */
package com.talnevex.treasure.receiver;

import android.content.Context;

import com.orhanobut.logger.Logger;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送通知广播接收器。
 */
public class RongMiNotificationReceiver extends PushMessageReceiver {

    /**
     * Tag under which Logger groups both callbacks' lines.
     */
    private static final String TAG = "RongMiNotificationReceiver";

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {

        Logger.t(TAG).d("onNotificationMessageArrived");

        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {

        Logger.t(TAG).d("onNotificationMessageArrived");

        return false;
    }
}
