/*
 * Resets a forgotten password in two steps: the user asks for an SMS code for a phone number, then
 * submits that code with a new password typed twice. One TextWatcher serves all four inputs and,
 * on each change, re-reads every field into the phone, code and password fields and decides
 * whether the complete button may be used. The get-code and complete clicks both post form
 * parameters to the server and hand the response to callback objects that receive this screen. A
 * 60-second CodeCountDownTimer relabels the get-code button while it runs and restores it when it
 * finishes.
 */
package com.talnevex.treasure.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.ActivityStack;
import com.talnevex.treasure.util.PhoneUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class ForgetPwActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private ImageView backView;
    private TextView titleView;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;
    private TextView getCodeView;
    private TextView completeView;

    private String phone;
    private String code;
    private String newPassword;
    private String repeatPassword;
    CodeCountDownTimer timer;    // 获取验证码倒计时
    /**
     * Mirrors the enabled state of the complete button and is set only in onTextChanged; onClick
     * checks it again before submitting.
     */
    private boolean canSubmit = false;

    private static final int MIN_PASSWORD_LENGTH = 6;    // 最小密码长度
    private static final int MAX_PASSWORD_LENGTH = 20;    // 最大密码长度
    private static final int CHECK_USER_FLAG = 1;    // 检查用户是否存在标记

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    protected void initViews() {
        org.loader.autohideime.HideIMEUtil.wrap(this);    // 自动隐藏输入法
        ActivityStack.addLoginActivity(this);    // 添加到登录/注册栈上
        backView = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        phoneEdit = findViewById(R.id.activity_forget_pw_phoneNum);
        codeEdit = findViewById(R.id.activity_forget_pw_code);
        newPasswordEdit = findViewById(R.id.activity_forget_pw_newCode);
        repeatPasswordEdit = findViewById(R.id.activity_forget_pw_repeatNewCode);
        getCodeView = findViewById(R.id.activity_forget_pw_getCode);
        completeView = findViewById(R.id.activity_forget_pw_complete);
        // A 60 000 ms span with 1 000 ms ticks, so onTick fires about once a second.
        timer = new CodeCountDownTimer(60 * 1000, 1000);
        titleView.setText(getString(R.string.forget_password));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        repeatPasswordEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.activity_forget_pw_getCode:
                // The trimmed number is stored in the field, so spaces around it reach neither the
                // validity check nor the request.
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showResId(this, R.string.phone_can_not_be_empty); // 手机号不能为空
                    break;
                }

                // Empty and badly formed numbers are rejected in that order with separate
                // messages; in either case no progress dialog is shown and no request is sent.
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.showResId(this, R.string.please_input_correct_phone);
                    break;
                }
                ProgressDialogUtils.showProgress(this, getString(R.string.is_getting_code));
                sendCode(phone);
                break;

            case R.id.activity_forget_pw_complete:
                if (canSubmit) {
                    submitNewPassword();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep the closed screen and keep changing its views.
        timer.cancel();
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on each tick so no second code can be requested while
            // the count runs; onFinish makes it clickable again.
            getCodeView.setClickable(false);
            // The seconds come from whole-number division of the remaining time: with 59 400 ms
            // left, the get-again text is followed by "59s".
            getCodeView.setText(getString(R.string.get_code_again) + String.valueOf(millisUntilFinished / 1000) + "s");
            getCodeView.setTextColor(getCodeView.getResources().getColor(R.color.secondary_level_character_color_99));
        }

        @Override
        public void onFinish() {
            getCodeView.setText(getString(R.string.get_code));
            getCodeView.setTextColor(getCodeView.getResources().getColor(R.color.get_code_color));
            getCodeView.setClickable(true);
        }
    }

    // 发送手机验证码
    private void sendCode(String tel) {
        // check_user is sent as "1" from CHECK_USER_FLAG, and the response goes to
        // ForgetPwCodeCallback, which is given this screen.
        OkHttpUtils.post().url("https://www.app-server.example/user/sendcode")
                .addParams("phone", tel)
                .addParams("check_user", String.valueOf(CHECK_USER_FLAG))    // 检查用户是否已经存在
                .build()
                .execute(new ForgetPwCodeCallback(this));
    }

    private void submitNewPassword() {
        // Sends the trimmed values last captured by onTextChanged; both passwords are sent, so the
        // server receives the repeat as well.
        ProgressDialogUtils.showProgress(this, getString(R.string.modify_pw));
        OkHttpUtils.post().url("https://www.app-server.example/user/modifypassword")
                .addParams("phone", phone)
                .addParams("password", newPassword)
                .addParams("password_repeat", repeatPassword)
                .addParams("code", code)
                .build()
                .execute(new ForgetPwCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every field is re-read on any change because the same watcher is registered on all four
        // inputs, and s alone does not tell which one changed.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        repeatPassword = repeatPasswordEdit.getText().toString().trim();

        // All conditions must hold: the phone is non-empty and valid, the code is non-empty, and
        // both passwords are 6 to 20 characters after trimming and equal. For example, a valid
        // phone, code "1234" and "abc123" twice enable the button, while "abc123" with "abc124"
        // disables it.
        if (!TextUtils.isEmpty(phone) && PhoneUtils.isValidPhone(phone) && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(newPassword) && newPassword.length() >= MIN_PASSWORD_LENGTH && newPassword.length() <= MAX_PASSWORD_LENGTH
                && !TextUtils.isEmpty(repeatPassword) && repeatPassword.length() >= MIN_PASSWORD_LENGTH && repeatPassword.length() <= MAX_PASSWORD_LENGTH
                && newPassword.equals(repeatPassword)) {
            completeView.setBackgroundResource(R.drawable.bg_btn_login_selected);
            completeView.setEnabled(true);
            canSubmit = true;
        } else {
            completeView.setBackgroundResource(R.drawable.bg_btn_login_unselected);
            completeView.setEnabled(false);
            canSubmit = false;
        }
    }

    @Override

    public void afterTextChanged(Editable s) {

    }
}
