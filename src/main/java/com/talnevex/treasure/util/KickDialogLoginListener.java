/*
 * Positive-button handler for the signed-in-elsewhere dialog. It logs out through the owning
 * callback's context and then opens the login screen.
 */
package com.talnevex.treasure.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Description:重新登录
 */
class KickDialogLoginListener implements MaterialDialog.SingleButtonCallback {
    final ConnectRongCallback owner;
    KickDialogLoginListener(ConnectRongCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Passing false means ActivityStack.finishAll is not called, so open activities stay.
        LoginHelper.logout(owner.context, false);
    }
}
