/*
 * Routes AndPermission results for TravelReceivedActivity by request code: 104 goes to
 * onCameraPermission and 102 to onAlbumPermission. Granted and denied results call the same
 * handler, passing the granted or the denied list.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

class TravelReceivedPermissionListener implements PermissionListener {
    final TravelReceivedActivity activity;

    TravelReceivedPermissionListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // Request codes other than 104 and 102 are ignored.
        if (requestCode == 104) {
            this.activity.onCameraPermission(grantPermissions);
        }
        if (requestCode == 102) {
            this.activity.onAlbumPermission(grantPermissions);
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (requestCode == 104) {
            this.activity.onCameraPermission(deniedPermissions);
        }
        if (requestCode == 102) {
            this.activity.onAlbumPermission(deniedPermissions);
        }
    }
}
