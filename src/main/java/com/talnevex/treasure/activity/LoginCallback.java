/*
 * Receives the phone login reply, dismisses the progress dialog opened by LoginActivity.login on
 * error and on response alike, and parses the body with Gson before branching on the status.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.LoginThirdBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of the phone and password login, shaped like the third-party one: status 1 saves the
 * session, any status shows the server's message.
 */
class LoginCallback extends StringCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network error only closes the dialog; no message is shown, and the user can tap login
        // again.
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onResponse(String response, int id) {
        ProgressDialogUtils.dismissProgress();
        LoginThirdBean bean = new Gson().fromJson(response, LoginThirdBean.class);
        // A reply without an item is ignored silently; the message is shown through the
        // application context.
        if (bean != null && bean.getItem() != null) {
            ToastUtil.show(activity.getApplicationContext(), bean.getItem().getMessage());
            if (bean.getItem().getStatus() == 1) {
                // The numeric id is converted to text, for example 42 becomes "42", because
                // onLoginSuccess takes the id as a String.
                LoginHelper.onLoginSuccess(activity, String.valueOf(bean.getItem().getData().getId()),
                        bean.getItem().getData().getApp_token());
            }
        }
    }
}
