package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * The cancel button on the delete dialog simply closes it; nothing changes.
 */
class NotificationCancelListener implements i.j {
    final NotificationFragment notificationFragment;

    NotificationCancelListener(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    //取消删除
    @Override
    public void a(@NonNull i dialog, @NonNull d action) {
        dialog.dismiss();
    }
}
