/*
 * Receives the outcome of the location permission request and passes the granted or denied list
 * back to MapActivity.checkPermissions; results for any other request code are dropped.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 定位权限的回调函数: request code 100 re-checks the location permission either way.
 */
class MapPermissionListener implements PermissionListener {
    final MapActivity activity;

    MapPermissionListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (requestCode == 100) {
            activity.checkPermissions(grantPermissions);
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (requestCode == 100) {
            activity.checkPermissions(deniedPermissions);
        }
    }
}
