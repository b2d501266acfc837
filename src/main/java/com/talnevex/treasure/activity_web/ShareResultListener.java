/*
 * Receives Umeng share callbacks for the detail activity. Each finishing outcome (success, error
 * or cancel) dismisses the shared progress dialog, and success also records analytics events
 * first.
 */
package com.talnevex.treasure.activity_web;

import com.talnevex.treasure.util.ProgressDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Handle share result feedback
 */
class ShareResultListener implements UMShareListener {
    final DiscoveryDetailWebActivity activity;

    ShareResultListener(DiscoveryDetailWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Start leaves the progress dialog as it is; it is dismissed only by one of the three end
     * callbacks.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        // Share start callback
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Track share success event for Umeng statistics
        com.umeng.analytics.MobclickAgent.onEvent(activity, "circleoftaishan_share");

        // Track resource library share event
        String formatUrl = "https://cdn.example/H5/appH5/distziyuan/index.html?id=%s&user_id=%s&token=%s&ios_share=3";

        // The extra resource library event fires only when the activity's url equals this string
        // exactly.
        if (formatUrl.equals(activity.url)) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "resourcelibrary_share");
        }
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ProgressDialogUtils.dismissProgress();
    }
}
