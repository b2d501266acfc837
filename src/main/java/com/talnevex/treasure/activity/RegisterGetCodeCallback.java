/*
 * Handles the reply to a registration verification-code request, the same way GetCodeCallback does
 * for the phone-binding page. Both callbacks dismiss the progress dialog. A parsed reply with item
 * status 1 starts the register page's countdown timer; any other status shows the server's message
 * in a toast.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.GetCodeBean;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 获取注册验证码的网络请求
 */
class RegisterGetCodeCallback extends StringCallback {
    final RegisterActivity activity;

    RegisterGetCodeCallback(RegisterActivity activity) {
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
        // A null bean, which Gson returns for an empty body, or a missing item ends here silently.
        if (getCodeBean != null && getCodeBean.getItem() != null) {
            // Only status 1 starts the timer; any other status shows the item's message and leaves
            // the timer stopped.
            if (getCodeBean.getItem().getStatus() == 1) {
                //验证码获取成功,开始倒计时
                activity.countDownTimer.start();
            } else {
                ToastUtil.show(activity, getCodeBean.getItem().getMessage());
            }
        }
    }
}
