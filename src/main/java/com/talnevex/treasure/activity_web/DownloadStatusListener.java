/*
 * Shows the result of an ApkDownloader download to the user as a toast on the held activity, with
 * one fixed string for success and another for failure.
 */
package com.talnevex.treasure.activity_web;

import com.talnevex.treasure.R;
import com.talnevex.treasure.util.ApkDownloader;
import com.talnevex.treasure.util.ToastUtil;

/**
 * Download file status callback
 */
class DownloadStatusListener implements ApkDownloader.DownloadListener {
    final HomeBannerWebActivity activity;

    DownloadStatusListener(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(activity, activity.getString(R.string.download_file_to_tai_cen));
    }

    @Override
    public void onFailure(String errMsg) {
        // The error message is dropped, and only the fixed failure string appears.
        ToastUtil.show(activity, activity.getString(R.string.download_fail));
    }
}
