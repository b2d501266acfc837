/*
 * Receives a JSON message from the web page over the JavaScript bridge, parses it into a share
 * bean, and opens a RongIM private chat from the held activity. The callback function is never
 * called, so the page gets no reply.
 */
package com.talnevex.treasure.activity_web;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.DiscoveryDetailShareBean;

import io.rong.imkit.RongIM;

/**
 * JsBridge chat callback
 */
class ChatBridgeHandler implements BridgeHandler {
    final DiscoveryDetailWebActivity activity;

    ChatBridgeHandler(DiscoveryDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        com.orhanobut.logger.Logger.t("chat").json(data);
        Gson gson = new Gson();
        DiscoveryDetailShareBean discoveryDetailShareBean = gson.fromJson(data, DiscoveryDetailShareBean.class);
        if (discoveryDetailShareBean != null) {
            int articleID = discoveryDetailShareBean.getArticleID();
            String nickname = discoveryDetailShareBean.getUser_name();
            // The chat target ID passed to RongIM is the article ID turned into a string, and the
            // user name becomes the chat title.
            RongIM.getInstance().startPrivateChat(activity, String.valueOf(articleID), nickname);
        }
    }
}
