/*
 * Takes a phone number sent from the web page as JSON and passes it to CallUtils.dialPhone with
 * the held activity, after logging the raw JSON under its own tag.
 */
package com.talnevex.treasure.activity_web;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.DiscoveryDetailShareBean;
import com.talnevex.treasure.util.CallUtils;

/**
 * JsBridge phone number callback
 */
class TelnumBridgeHandler implements BridgeHandler {
    final DiscoveryDetailWebActivity activity;

    TelnumBridgeHandler(DiscoveryDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        com.orhanobut.logger.Logger.t("getTelnum").json(data);
        Gson gson = new Gson();
        DiscoveryDetailShareBean discoveryDetailShareBean = gson.fromJson(data, DiscoveryDetailShareBean.class);
        if (discoveryDetailShareBean != null) {
            // Nothing is dialled for a null bean, a null number or an empty string;
            // TextUtils.isEmpty already treats null as empty, so it covers the first check as
            // well.
            if (discoveryDetailShareBean.getTelnum() != null && !TextUtils.isEmpty(discoveryDetailShareBean.getTelnum())) {
                CallUtils.dialPhone(activity, discoveryDetailShareBean.getTelnum());
            }
        }
    }
}
