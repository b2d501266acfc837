/*
 * Negative-button handler for the signed-in-elsewhere dialog; a click does nothing, so stored
 * credentials and open screens stay as they are.
 */
package com.talnevex.treasure.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Description:稍后登录，不做处理
 */
class KickDialogCancelListener implements MaterialDialog.SingleButtonCallback {
    final ConnectRongCallback owner;
    KickDialogCancelListener(ConnectRongCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    }
}
