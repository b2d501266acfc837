/*
 * Handles the server reply to a password change for ChangePasswordActivity. Both the error path
 * and the response path dismiss the progress dialog. A parsed reply then either shows its message
 * or hands its code to LoginHelper.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.ForgetPwBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class ChangePasswordCallback extends StringCallback {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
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
        // CODE_OK is the code that carries an item; any other code goes to
        // LoginHelper.handleErrorCode. Status 1 means success and logs the user out.
        if (statusBean.getCode() == LoginHelper.CODE_OK) {
            // When the item or its message is null, nothing is shown and the user is not logged
            // out, even for status 1.
            if (statusBean.getItem() != null && statusBean.getItem().getMessage() != null) {
                ToastUtil.show(this.activity, statusBean.getItem().getMessage());
                if (statusBean.getItem().getStatus() == 1) {
                    LoginHelper.logout(this.activity, true);
                }
            }
        } else {
            LoginHelper.handleErrorCode(this.activity, statusBean.getCode());
        }
    }
}
