/*
 * When AndPermission asks for a rationale before it requests a permission again, shows the
 * library's stock rationale dialog over the held activity, passing along the Rationale object that
 * carries the user's choice.
 */
package com.talnevex.treasure.activity_web;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * Permission rationale handler
 */
class PermissionRationaleHandler implements RationaleListener {
    final HomeBannerWebActivity activity;

    PermissionRationaleHandler(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        com.yanzhenjie.permission.AndPermission.rationaleDialog(activity, rationale).show();
    }
}
