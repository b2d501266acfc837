package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.f;

import java.util.List;

/**
 * Both permission callbacks go to the same handlers for request codes 104 and 102, so the activity
 * must check which permissions are in the list.
 */
class TravelReceivedPermissionListener implements f {
    final TravelReceivedActivity activity;

    TravelReceivedPermissionListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    @Override
    public void a(int i, @NonNull List<String> list) {
        if (i == 104) {
            this.activity.onRequestCode104Result(list);
        }
        if (i == 102) {
            this.activity.onRequestCode102Result(list);
        }
    }

    @Override
    public void b(int i, @NonNull List<String> list) {
        if (i == 104) {
            this.activity.onRequestCode104Result(list);
        }
        if (i == 102) {
            this.activity.onRequestCode102Result(list);
        }
    }
}
