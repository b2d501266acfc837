package com.talnevex.treasure.collection;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.d;
import com.afollestad.materialdialogs.i;

/**
 * Confirms the delete dialog for the notification at the row position captured on long press.
 */
class NotificationConfirmListener implements i.j {
    final NotificationFragment notificationFragment;
    final int position;

    NotificationConfirmListener(NotificationFragment notificationFragment, int position) {
        this.notificationFragment = notificationFragment;
        this.position = position;
    }

    //确认删除
    @Override
    public void a(@NonNull i dialog, @NonNull d action) {
        // The position may be stale if the list was refreshed while the dialog was open.
        notificationFragment.deleteNotification(position);
    }
}
