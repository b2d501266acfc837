/*
 * Handles the reply to a verification-code request from the phone-binding page. Both the error and
 * the response path dismiss the progress dialog. onResponse passes the raw body to
 * handleGetCodeResult, which parses it with Gson into GetCodeBean and then either starts the
 * activity's countdown timer or shows the server's message in a toast.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.GetCodeBean;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 获取验证码的网络请求
 */
class GetCodeCallback extends StringCallback {
    final PhoneBindingActivity activity;

    GetCodeCallback(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int id) {
        handleGetCodeResult(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ProgressDialogUtils.dismissProgress();
    }

    public void handleGetCodeResult(String response, int id) {
        ProgressDialogUtils.dismissProgress();
        Gson gson = new Gson();
        GetCodeBean getCodeBean = gson.fromJson(response, GetCodeBean.class);
        // Gson returns null for an empty body, so a null bean or a missing item ends here with no
        // toast; only the dialog has been dismissed.
        if (getCodeBean != null && getCodeBean.getItem() != null) {
            // Status 1 starts the timer; any other status shows the item's message instead and
            // leaves the timer stopped.
            if (getCodeBean.getItem().getStatus() == 1) {
                //验证码获取成功,开始倒计时
                activity.countDownTimer.start();
            } else {
                ToastUtil.show(activity, getCodeBean.getItem().getMessage());
            }
        }
    }
}
