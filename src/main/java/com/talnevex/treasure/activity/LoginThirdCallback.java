/*
 * Handles the server reply to a third-party login for LoginActivity. It keeps the head image,
 * nickname, unionid and login type from the sign-in. Status 1 completes the login through
 * LoginHelper; status 3 opens PhoneBindingActivity with those four values as extras; any other
 * status shows the server's message. A request error shows a server-error toast.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.LoginThirdBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class LoginThirdCallback extends StringCallback {
    final String unionId;
    final String headImg;
    final String loginType;
    final LoginActivity activity;
    final String nickname;

    LoginThirdCallback(LoginActivity loginActivity, String headImg, String nickname, String unionId, String loginType) {
        this.activity = loginActivity;
        this.headImg = headImg;
        this.nickname = nickname;
        this.unionId = unionId;
        this.loginType = loginType;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id){
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showResId(this.activity.getApplicationContext(), R.string.server_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        // The dialog is dismissed before parsing, so every reply path closes it.
        ProgressDialogUtils.dismissProgress();
        LoginThirdBean statusBean = new Gson().fromJson(response, LoginThirdBean.class);
        // A reply without an item shows nothing.
        if (statusBean != null && statusBean.getItem() != null) {
            switch (statusBean.getItem().getStatus()) {
                case 1:
                    // The user id is turned into a string with String.valueOf and passed together
                    // with the app token.
                    LoginHelper.onLoginSuccess(this.activity, String.valueOf(statusBean.getItem().getData().getId()), statusBean.getItem().getData().getApp_token());
                    ToastUtil.show(this.activity.getApplicationContext(), statusBean.getItem().getMessage());
                    return;
                case 3:
                    // LoginActivity is not finished here, so it stays below the binding screen.
                    ToastUtil.showResId(this.activity.getApplicationContext(), R.string.please_binding_phone);
                    Intent intent = new Intent(this.activity, PhoneBindingActivity.class);
                    // The extra keys headImg, nickname, unionid and login_type must match the keys
                    // PhoneBindingActivity reads.
                    intent.putExtra("headImg", headImg);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("unionid", unionId);
                    intent.putExtra("login_type", loginType);
                    this.activity.startActivity(intent);
                    return;
                default:
                    ToastUtil.show(this.activity.getApplicationContext(), statusBean.getItem().getMessage());
                    return;
            }
        }
    }
}
