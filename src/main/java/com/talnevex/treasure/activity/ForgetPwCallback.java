/*
 * Handles the reply to a password-reset submission for ForgetPwActivity. It dismisses the progress
 * dialog, shows the server's message, and closes the screen on status 1.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.ForgetPwBean;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class ForgetPwCallback extends StringCallback {
    final ForgetPwActivity activity;


    ForgetPwCallback(ForgetPwActivity forgetPwActivity) {
        this.activity = forgetPwActivity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id){ProgressDialogUtils.dismissProgress();}

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        ProgressDialogUtils.dismissProgress();
        ForgetPwBean statusBean = new Gson().fromJson(response, ForgetPwBean.class);
        // A reply without an item shows nothing and keeps the screen open.
        if (statusBean != null && statusBean.getItem() != null) {
            ToastUtil.show(this.activity, statusBean.getItem().getMessage());
            if (statusBean.getItem().getStatus() == 1) {
                this.activity.finish();
            }
        }
    }
}
