/*
 * Dialog button callback that, when pressed, asks the message fragment to delete the row at the
 * adapter position captured when the dialog was built; the pressed action is not checked.
 */
package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final MessageFragment messageFragment;
    final int position;

    DeleteConfirmListener(MessageFragment messageFragment, int position) {
        this.messageFragment = messageFragment;
        this.position = position;
    }

    //确认删除
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        messageFragment.deleteMessage(position);
    }
}
