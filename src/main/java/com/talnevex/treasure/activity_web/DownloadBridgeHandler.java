/*
 * Parses a JSON download request from the web page and, for the values "0" or "1", stores that
 * value in the activity's loanType and then asks the activity for download permission.
 * LoanTypeDialogListener later reads loanType to choose the file, so it is set before the request
 * starts.
 */
package com.talnevex.treasure.activity_web;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.DownloadBean;

/**
 * JsBridge download callback
 */
class DownloadBridgeHandler implements BridgeHandler {
    final HomeBannerWebActivity activity;

    DownloadBridgeHandler(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        com.orhanobut.logger.Logger.t("HomeBannerWebActivity").d(data);
        Gson gson = new Gson();
        DownloadBean downloadBean = gson.fromJson(data, DownloadBean.class);
        // A null bean from empty input or a missing download field skips everything, and any value
        // other than "0" or "1" is ignored by the switch.
        if (downloadBean != null && downloadBean.getDownload() != null) {
            switch (downloadBean.getDownload()) {
                case "0":
                    activity.loanType = "0";
                    activity.requestDownloadPermission();
                    break;
                case "1":
                    activity.loanType = "1";
                    activity.requestDownloadPermission();
                    break;
            }
        }
    }
}
