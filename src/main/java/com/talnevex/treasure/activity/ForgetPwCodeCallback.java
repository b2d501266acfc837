/*
 * Handles the reply to a code request for ForgetPwActivity. After the progress dialog is
 * dismissed, status 1 starts the activity's timer and any other status shows the server's message.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.GetCodeBean;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class ForgetPwCodeCallback extends StringCallback {
    final ForgetPwActivity activity;

    ForgetPwCodeCallback(ForgetPwActivity forgetPwActivity) {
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
        GetCodeBean statusBean = new Gson().fromJson(response, GetCodeBean.class);
        if (statusBean != null && statusBean.getItem() != null) {
            // On success no message is shown; starting the timer is the only visible effect.
            if (statusBean.getItem().getStatus() == 1) {
                this.activity.timer.start();
            } else {
                ToastUtil.show(this.activity, statusBean.getItem().getMessage());
            }
        }
    }
}
