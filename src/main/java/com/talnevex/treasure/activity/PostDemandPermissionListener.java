/*
 * Routes AndPermission results for the post-demand page by request code: 104 goes to
 * handleCameraPermission and 102 to handleAlbumPermission. onSucceed and onFailed route the same
 * way, so the granted list and the denied list reach the same handler. Other codes are ignored.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 申请权限的回调函数
 */
class PostDemandPermissionListener implements PermissionListener {
    final PostDemandActivity activity;

    PostDemandPermissionListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        if (requestCode == 104) {
            activity.handleCameraPermission(grantPermissions);
        }
        if (requestCode == 102) {
            activity.handleAlbumPermission(grantPermissions);
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        if (requestCode == 104) {
            activity.handleCameraPermission(deniedPermissions);
        }
        if (requestCode == 102) {
            activity.handleAlbumPermission(deniedPermissions);
        }
    }
}
