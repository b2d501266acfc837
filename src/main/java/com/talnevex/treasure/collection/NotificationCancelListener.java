/*
 * Negative-button callback for the notification delete dialog: it dismisses the dialog and nothing
 * else, so no request is sent and the list is left unchanged.
 */
package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NotificationCancelListener implements MaterialDialog.SingleButtonCallback {
    final NotificationFragment notificationFragment;

    NotificationCancelListener(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    //取消删除
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        dialog.dismiss();
    }
}
