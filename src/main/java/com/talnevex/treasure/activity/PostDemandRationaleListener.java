/*
 * Shows AndPermission's stock rationale dialog before the post-demand page requests a permission.
 * The same dialog is used for every request code, and the passed Rationale lets the dialog
 * continue or cancel the request.
 */
package com.talnevex.treasure.activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 申请权限前先说明的回调函数
 */
class PostDemandRationaleListener implements RationaleListener {
    final PostDemandActivity activity;

    PostDemandRationaleListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(activity, rationale).show();
    }
}
