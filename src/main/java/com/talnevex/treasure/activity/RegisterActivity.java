/*
 * Registration screen where the user enters a phone number, an SMS code, a nickname and a
 * password. The get-code button checks the phone and posts a send-code request. countDownTimer,
 * which this class creates and cancels but does not start, keeps that button disabled while it
 * shows the seconds left. Every text change re-checks all four fields and enables the register
 * button only when they all pass. register posts the form with the JPush registration id, and each
 * response goes to a callback that receives this activity.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.base.BaseWebActivity;
import com.talnevex.treasure.util.ActivityStack;
import com.talnevex.treasure.util.PhoneUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    private static final String TAG = "RegisterActivity";
    /**
     * Password length must be within 6 to 20 and the nickname at most 10 characters, both measured
     * after trimming.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 20;
    private static final int MAX_NICKNAME_LENGTH = 10;
    /**
     * Sent as the "only" parameter of the send-code request.
     */
    private static final int REGISTER_CODE_TYPE = 1;

    private ImageView backButton;
    private TextView titleView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText nicknameEdit;
    private EditText passwordEdit;

    private TextView getCodeButton;
    private TextView loginNowButton;
    private TextView agreementView;

    private String phone;
    private String code;
    private String nickname;
    private String password;

    CodeCountDownTimer countDownTimer;
    /**
     * Mirrors the enabled state set in onTextChanged and is checked again before register runs.
     */
    private boolean canRegister = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        org.loader.autohideime.HideIMEUtil.wrap(this);
        ActivityStack.addLoginActivity(this);
        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        phoneEdit = findViewById(R.id.activity_register_phoneNum);
        codeEdit = findViewById(R.id.activity_register_code);
        nicknameEdit = findViewById(R.id.activity_register_nickname);
        passwordEdit = findViewById(R.id.activity_register_password);

        getCodeButton = findViewById(R.id.activity_register_getCode);
        loginNowButton = findViewById(R.id.activity_register_loginNow);
        agreementView = findViewById(R.id.activity_register_user_agreement);

        // 60 000 ms in total with a tick every 1 000 ms, so the button counts down for about a
        // minute.
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000);

        titleView.setText(getString(R.string.register));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginNowButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        nicknameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.activity_register_getCode:
                phone = phoneEdit.getText().toString().trim();
                // The phone must be non-empty and pass PhoneUtils.isPhoneNumber before the
                // progress dialog shows and the code is requested.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showResId(this, R.string.phone_can_not_be_empty);
                } else if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtil.showResId(this, R.string.please_input_correct_phone);
                } else {
                    ProgressDialogUtils.showProgress(this, getString(R.string.is_getting_code));
                    sendCode(phone);
                }
                break;

            case R.id.activity_register_user_agreement:
                Intent intent = new Intent(this, BaseWebActivity.class);
                // The agreement page opens in the shared web activity through its load_url extra.
                intent.putExtra("load_url", "https://assets.app-server.example/H5/page/UserAgreement.html");
                startActivity(intent);
                break;

            case R.id.activity_register_loginNow:
                // Registers only when onTextChanged last found every field valid.
                if (canRegister)
                    register();
                break;

            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The fields are read and trimmed again at submit time, so the request carries exactly
        // what is on screen.
        ProgressDialogUtils.showProgress(this, getString(R.string.register_success_and_login));
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        nickname = nicknameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        OkHttpUtils.post().url("https://www.app-server.example/user/register")
                .addParams("name", nickname)
                .addParams("password", password)
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("registration_id", JPushInterface.getRegistrationID(RegisterActivity.this))
                .build()
                .execute(new RegisterCallback(this));
    }

    /**
     * 发送验证码
     */
    private void sendCode(String phone) {
        OkHttpUtils.post().url("https://www.app-server.example/user/sendcode")
                .addParams("phone", phone)
                .addParams("only", String.valueOf(REGISTER_CODE_TYPE))
                .build()
                .execute(new RegisterGetCodeCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep the closed screen and keep changing its views.
        countDownTimer.cancel();
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and greys the button and shows whole seconds left: 59 400 ms
            // remaining gives 59 400 / 1000 = 59, shown as "59s" after the get_code_again text.
            getCodeButton.setClickable(false);
            getCodeButton.setText(getString(R.string.get_code_again) + String.valueOf(millisUntilFinished / 1000) + "s");
            getCodeButton.setTextColor(getCodeButton.getResources().getColor(R.color.secondary_level_character_color_99));
        }

        @Override
        public void onFinish() {
            // Restores text, colour and clickability so a new code can be requested.
            getCodeButton.setText(getString(R.string.get_code));
            getCodeButton.setTextColor(getCodeButton.getResources().getColor(R.color.get_code_color));
            getCodeButton.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves all four fields and ignores its arguments, so a change in any field
        // re-reads every field.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        nickname = nicknameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // Example: a valid phone, code "1234" and nickname "Tom" with a five-character password
        // still fail the minimum of 6, so the button stays disabled on the unselected background.
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isPhoneNumber(phone)
                || TextUtils.isEmpty(password) || password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH
                || TextUtils.isEmpty(nickname) || nickname.length() > MAX_NICKNAME_LENGTH
                || TextUtils.isEmpty(code)) {
            loginNowButton.setBackgroundResource(R.drawable.bg_btn_login_unselected);
            loginNowButton.setEnabled(false);
            canRegister = false;
        } else {
            loginNowButton.setBackgroundResource(R.drawable.bg_btn_login_selected);
            loginNowButton.setEnabled(true);
            canRegister = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
