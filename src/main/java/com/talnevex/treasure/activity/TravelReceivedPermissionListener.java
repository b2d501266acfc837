package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Both permission callbacks go to the same handlers for request codes 104 and 102, so the activity
 * must check which permissions are in the list.
 */
class TravelReceivedPermissionListener implements PermissionListener {
    final TravelReceivedActivity activity;

    TravelReceivedPermissionListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    @Override
    public void onSucceed(int i, @NonNull List<String> list) {
        if (i == 104) {
            this.activity.onCameraPermission(list);
        }
        if (i == 102) {
            this.activity.onAlbumPermission(list);
        }
    }

    @Override
    public void onFailed(int i, @NonNull List<String> list) {
        if (i == 104) {
            this.activity.onCameraPermission(list);
        }
        if (i == 102) {
            this.activity.onAlbumPermission(list);
        }
    }
}
