// Stand-in for Rong IM's push notification message: a plain value holder read from the broadcast's extras.
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {

    private String conversationType;
    private String targetId;
    private String pushTitle;
    private String pushContent;

    /** Reads the extras "conversationType", "targetId", "pushTitle" and "pushContent". */
    static PushNotificationMessage from(Bundle extras) {
        PushNotificationMessage message = new PushNotificationMessage();
        if (extras != null) {
            message.conversationType = extras.getString("conversationType");
            message.targetId = extras.getString("targetId");
            message.pushTitle = extras.getString("pushTitle");
            message.pushContent = extras.getString("pushContent");
        }
        return message;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
