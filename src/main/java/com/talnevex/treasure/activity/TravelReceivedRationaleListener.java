package com.talnevex.treasure.activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * Shows the library's default rationale dialog for any request code.
 */
class TravelReceivedRationaleListener implements RationaleListener {
    final TravelReceivedActivity activity;

    TravelReceivedRationaleListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        AndPermission.rationaleDialog(this.activity, rationale).show();
    }
}
