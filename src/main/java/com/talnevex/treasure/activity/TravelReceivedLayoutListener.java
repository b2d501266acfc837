/*
 * Global-layout listener for TravelReceivedActivity. It measures how much shorter rootLayout is
 * than its root view and compares that gap with 150 dp converted to pixels.
 */
package com.talnevex.treasure.activity;

import android.view.ViewTreeObserver;

import com.talnevex.treasure.util.DensityUtil;

class TravelReceivedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TravelReceivedActivity activity;

    TravelReceivedLayoutListener(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }

    /**
     * For example, at density 3, 150 dp is 450 px; a 2000 px root over a 1400 px layout gives a
     * gap of 600 px, which is above the limit.
     */
    @Override
    public void onGlobalLayout() {
        // Soft keyboard height check; no action is taken on it
        if (this.activity.rootLayout.getRootView().getHeight() - this.activity.rootLayout.getHeight() > DensityUtil.dp2px(activity, 150.0f)) {
        }
    }
}
