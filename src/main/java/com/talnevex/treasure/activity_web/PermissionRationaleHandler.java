package com.talnevex.treasure.activity_web;

import com.yanzhenjie.permission.i;
import com.yanzhenjie.permission.l;

/**
 * Permission rationale handler
 */
class PermissionRationaleHandler implements l {
    final HomeBannerWebActivity activity;

    PermissionRationaleHandler(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int requestCode, i rationale) {
        // Shows the permission library's rationale dialog, letting the user resume or cancel the
        // request.
        com.yanzhenjie.permission.a_2.a(activity, rationale).a();
    }
}
