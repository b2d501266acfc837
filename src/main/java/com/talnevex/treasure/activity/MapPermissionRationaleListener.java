/*
 * AndPermission calls this when the location request needs an explanation first; it shows the
 * library's stock rationale dialog over MapActivity, whose buttons continue or cancel the request
 * through the Rationale object.
 */
package com.talnevex.treasure.activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 申请定位权限前先说明的回调函数
 */
class MapPermissionRationaleListener implements RationaleListener {
    final MapActivity activity;

    MapPermissionRationaleListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(activity, rationale).show();
    }
}
