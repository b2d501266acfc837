/*
 * Forwards AndPermission's result to the activity's handleDownloadPermission, whether the
 * permission was granted or denied. The activity must tell the two cases apart from the list it
 * receives, since the request code is ignored.
 */
package com.talnevex.treasure.activity_web;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Handle permission result feedback
 */
class PermissionResultListener implements PermissionListener {
    final HomeBannerWebActivity activity;

    PermissionResultListener(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissionList) {
        activity.handleDownloadPermission(grantPermissionList);
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissionList) {
        // Denials take the same path as grants, and only the list contents differ.
        activity.handleDownloadPermission(deniedPermissionList);
    }
}
