/*
 * Handles the server's reply to binding a phone number. The body is parsed with Gson into
 * PhoneBindingBean and the item's message is shown in a toast. On item status 1, the returned user
 * id and app token are passed to LoginHelper.onLoginSuccess. Network errors are ignored.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.PhoneBindingBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 绑定手机号的网路请求
 */
class PhoneBindingCallback extends StringCallback {
    final PhoneBindingActivity activity;

    PhoneBindingCallback(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int id) {
        handleBindingResult(response, id);
    }

    /**
     * Left empty: a failed request shows no message, and nothing here dismisses any dialog.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    public void handleBindingResult(String response, int id) {
        Gson gson = new Gson();
        PhoneBindingBean phoneBindingBean = gson.fromJson(response, PhoneBindingBean.class);
        if (phoneBindingBean != null && phoneBindingBean.getItem() != null) {
            // The toast uses the application context rather than the activity.
            ToastUtil.show(activity.getApplicationContext(), phoneBindingBean.getItem().getMessage());
            if (phoneBindingBean.getItem().getStatus() == 1) {
                // The numeric id is converted with String.valueOf and handed over together with
                // the app token.
                LoginHelper.onLoginSuccess(activity, String.valueOf(phoneBindingBean.getItem().getData().getId())
                        , phoneBindingBean.getItem().getData().getApp_token());
            }
        }
    }
}
