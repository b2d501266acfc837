package com.talnevex.treasure.activity;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.i;
import com.yanzhenjie.permission.l;

/**
 * Shows the library's default rationale dialog for any request code.
 */
class TravelReceivedRationaleListener implements l {
    final TravelReceivedActivity activity;

    TravelReceivedRationaleListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    @Override
    public void a(int requestCode, i rationale) {
        a_2.a(this.activity, rationale).a();
    }
}
