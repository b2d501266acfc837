/*
 * Handles the reply to a registration request. Both paths dismiss the progress dialog, and the
 * body is parsed with Gson into RegisterBean and its message shown in a toast. On item status 1 it
 * records a "register_success" analytics event, then passes the new user's id and app token to
 * LoginHelper.onLoginSuccess, the same call PhoneBindingCallback makes.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.RegisterBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 执行注册申请的网络请求
 */
class RegisterCallback extends StringCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, int id) {
        handleRegisterResult(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ProgressDialogUtils.dismissProgress();
    }

    public void handleRegisterResult(String response, int id) {
        //网络访问结束的标志
        ProgressDialogUtils.dismissProgress();
        Gson gson = new Gson();
        RegisterBean registerBean = gson.fromJson(response, RegisterBean.class);
        // A null bean or a missing item ends here with no toast; only the dialog has been
        // dismissed.
        if (registerBean != null && registerBean.getItem() != null) {
            ToastUtil.show(activity, registerBean.getItem().getMessage());
            // Only status 1 counts as a registration. The analytics event is recorded before the
            // login step, and the id is turned into a String with String.valueOf.
            if (registerBean.getItem().getStatus() == 1) {
                //统计用户注册成功
                MobclickAgent.onEvent(activity, "register_success");
                //注册成功，保存账号信息
                LoginHelper.onLoginSuccess(activity, String.valueOf(registerBean.getItem().getData().getId())
                        , registerBean.getItem().getData().getApp_token());
            }
        }
    }
}
