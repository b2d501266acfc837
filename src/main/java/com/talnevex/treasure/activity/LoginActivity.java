/*
 * Validates a phone number and password and posts them to the login endpoint, or asks WeChat or QQ
 * through the share SDK for the user's profile and posts that identity to the third-party login
 * endpoint. Both paths show a progress dialog first; LoginCallback or LoginThirdCallback handles
 * the reply. The activity registers itself with ActivityStack as a login screen and forwards
 * onActivityResult to UMShareAPI, so the platform's authorization result reaches
 * LoginAuthListener.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.ActivityStack;
import com.talnevex.treasure.util.PhoneUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Log in with phone and password, or through WeChat or QQ; opens registration and password reset.
 * Success goes through LoginHelper.onLoginSuccess, which closes every login screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes sent as login_type that tell the server which platform the unionid came from; each is
     * also passed on to the callback.
     */
    private static final String LOGIN_TYPE_WE_CHAT = "1";
    private static final String LOGIN_TYPE_QQ = "2";

    private EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Third-party unionid, set by LoginAuthListener.
     */
    String unionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Registration here is what lets the login-success path find and close this screen.
        ActivityStack.addLoginActivity(this);
        ((TextView) findViewById(R.id.common_toolbar_title)).setText(R.string.screens_login);
        phoneEdit = findViewById(R.id.activity_login_phoneNum);
        passwordEdit = findViewById(R.id.activity_login_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.common_toolbar_back).setOnClickListener(this);
        findViewById(R.id.activity_login_login).setOnClickListener(this);
        findViewById(R.id.activity_login_register).setOnClickListener(this);
        findViewById(R.id.activity_login_forgetPw).setOnClickListener(this);
        findViewById(R.id.activity_login_weChat).setOnClickListener(this);
        findViewById(R.id.activity_login_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.activity_login_login:
                login();
                break;
            case R.id.activity_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.activity_login_forgetPw:
                startActivity(new Intent(this, ForgetPwActivity.class));
                break;
            case R.id.activity_login_weChat:
                authorize(SHARE_MEDIA.WEIXIN, LOGIN_TYPE_WE_CHAT);
                break;
            case R.id.activity_login_qq:
                authorize(SHARE_MEDIA.QQ, LOGIN_TYPE_QQ);
                break;
        }
    }

    /**
     * The checks stop at the first failure, in this order: empty phone, phone rejected by
     * PhoneUtils, empty password; only then is the dialog shown and the request sent.
     */
    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        // The password is trimmed, so leading or trailing spaces are dropped before it is sent.
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showResId(this, R.string.phone_can_not_be_empty);
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showResId(this, R.string.please_input_correct_phone);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showResId(this, R.string.screens_password_can_not_be_empty);
        } else {
            ProgressDialogUtils.showProgress(this, getString(R.string.screens_is_logging_in));
            OkHttpUtils.post()
                    .url("https://www.app-server.example/user/login")
                    .addParams("phone", phone)
                    .addParams("password", password)
                    .build()
                    .execute(new LoginCallback(this));
        }
    }

    /**
     * Asks the platform for the user's profile; LoginAuthListener hands it to loginThirdParty.
     */
    private void authorize(SHARE_MEDIA platform, String loginType) {
        // The dialog is shown before the platform call, so it covers the time spent in the other
        // app.
        ProgressDialogUtils.showProgress(this, getString(R.string.screens_is_logging_in));
        UMShareAPI.get(this).getPlatformInfo(this, platform, new LoginAuthListener(this, loginType));
    }

    /**
     * Logs in on the server with the third-party identity; status 3 of the answer asks to bind a
     * phone (LoginThirdCallback).
     */
    void loginThirdParty(String unionId, String headImg, String nickname, String loginType) {
        // A null head image or nickname from the platform is sent as an empty string, and the push
        // SDK's registration id for this device is sent along with them.
        OkHttpUtils.post()
                .url("https://www.app-server.example/user/loginthird")
                .addParams("unionid", unionId)
                .addParams("headimg", headImg == null ? "" : headImg)
                .addParams("nickname", nickname == null ? "" : nickname)
                .addParams("login_type", loginType)
                .addParams("registration_id", JPushInterface.getRegistrationID(this))
                .build()
                .execute(new LoginThirdCallback(this, headImg, nickname, unionId, loginType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share SDK never learns the result of the WeChat or QQ
        // authorization screen, and the auth listener is not called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
