package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * Runs when the delete dialog is confirmed, deleting the item at the position captured when the
 * dialog opened.
 */
class DeleteConfirmListener implements i.j {
    final MessageFragment messageFragment;
    final int position;

    DeleteConfirmListener(MessageFragment messageFragment, int position) {
        this.messageFragment = messageFragment;
        this.position = position;
    }

    //确认删除
    @Override
    public void a(@NonNull i dialog, @NonNull d action) {
        messageFragment.deleteMessage(position);
    }
}
