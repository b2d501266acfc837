/*
 * Positive-button callback for the notification delete dialog, which passes the captured position
 * to deleteNotification; that method sends the delete request, and its reply callback removes the
 * row.
 */
package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NotificationConfirmListener implements MaterialDialog.SingleButtonCallback {
    final NotificationFragment notificationFragment;
    /**
     * Adapter position from the long press; deleteNotification reads the row at this index when
     * the button is pressed.
     */
    final int position;

    NotificationConfirmListener(NotificationFragment notificationFragment, int position) {
        this.notificationFragment = notificationFragment;
        this.position = position;
    }

    //确认删除
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        notificationFragment.deleteNotification(position);
    }
}
