/*
 * HTTP string callback for the Rong token request. It parses the JSON reply with Gson and, on
 * success, connects to RongIM with the returned token. Network errors are only logged.
 */
package com.talnevex.treasure.util;

import android.content.Context;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.GetRongTokenBean;
import com.zhy.http.okhttp.callback.StringCallback;

final class GetRongTokenCallback extends StringCallback {

    final Context context;

    GetRongTokenCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(String response, int id) {
        parseRongToken(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        com.orhanobut.logger.Logger.t("getRongToken").d(e.getMessage());
    }

    /**
     * 解析融云Token
     */
    public void parseRongToken(String rongTokenResponse, int id) {
        GetRongTokenBean getRongTokenBean = new Gson().fromJson(rongTokenResponse, GetRongTokenBean.class);
        // Both the CODE_OK response code and item status 1 are required; any other code or status
        // drops the reply without connecting.
        if (getRongTokenBean.getCode() == LoginHelper.CODE_OK && getRongTokenBean.getItem().getStatus() == 1) {

            String token = getRongTokenBean.getItem().getData().getToken();
            RongUtils.connectWithCallback(context, token);
        }
    }
}
