/*
 * Handles share requests from the web page: parses the JSON into a share bean, maps its numbers
 * field to a Umeng share platform, then hands the bean, the platform and an install-prompt string
 * resource to the activity's shareToPlatform.
 */
package com.talnevex.treasure.activity_web;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DiscoveryDetailShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * JsBridge share message callback
 */
class ShareBridgeHandler implements BridgeHandler {
    final DiscoveryDetailWebActivity activity;

    ShareBridgeHandler(DiscoveryDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        com.orhanobut.logger.Logger.t("share_weixinq").d(data);
        Gson gson = new Gson();
        DiscoveryDetailShareBean discoveryDetailShareBean = gson.fromJson(data, DiscoveryDetailShareBean.class);
        // A null bean or a missing numbers field does nothing, and codes other than "2", "3" and
        // "4" are ignored too; no reply goes back through the callback function in any case.
        if (discoveryDetailShareBean != null && discoveryDetailShareBean.getNumbers() != null) {
            String numbers = discoveryDetailShareBean.getNumbers();
            switch (numbers) {
                case "2":
                    //微信朋友圈分享
                    activity.shareToPlatform(discoveryDetailShareBean, SHARE_MEDIA.WEIXIN_CIRCLE, R.string.please_install_we_chat);
                    break;
                case "3":
                    //qq分享
                    activity.shareToPlatform(discoveryDetailShareBean, SHARE_MEDIA.QQ, R.string.please_install_qq);
                    break;
                // Code "4" reuses the WeChat install prompt that code "2" uses, so both WeChat
                // targets show the same message when the app is missing.
                case "4":
                    //微信分享
                    activity.shareToPlatform(discoveryDetailShareBean, SHARE_MEDIA.WEIXIN, R.string.please_install_we_chat);
                    break;
            }
        }
    }
}
