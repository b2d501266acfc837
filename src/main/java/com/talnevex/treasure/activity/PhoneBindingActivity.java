/*
 * Binds a phone number to an account that came from another login; the intent supplies unionid and
 * login_type, along with a name and picture to display. The user requests an SMS code through
 * sendcode, whose reply goes to GetCodeCallback. A text watcher on both fields enables binding
 * only when the phone is valid and a code has been typed. bindPhone posts the phone, code, union
 * id, login type and JPush registration id, and PhoneBindingCallback handles the reply.
 * CodeCountDownTimer drives the resend label on the code button.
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

import com.joooonho.SelectableRoundedImageView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.ActivityStack;
import com.talnevex.treasure.util.PhoneUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class PhoneBindingActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    private static final String DEFAULT_TYPE = "1";

    private ImageView backButton;
    private TextView titleView;

    private SelectableRoundedImageView headImg;
    private TextView nicknameView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView bindButton;

    /**
     * Updated by onTextChanged on every edit, so bindPhone sends the trimmed contents of both
     * fields as of the last change.
     */
    private String phone,code;

    CodeCountDownTimer countDownTimer;

    private String unionId;
    private String loginType;

    /**
     * Mirrors the bind button's enabled state and is checked again in onClick before bindPhone
     * runs.
     */
    private boolean canBind = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_binding;
    }

    @Override
    protected void initViews() {
        org.loader.autohideime.HideIMEUtil.wrap(this);
        // Registers this screen in ActivityStack's login group.
        ActivityStack.addLoginActivity(this);
        Intent intent = getIntent();
        String headImgUrl = intent.getStringExtra("headImg");
        String nickname = intent.getStringExtra("nickname");
        unionId = intent.getStringExtra("unionid");
        loginType = intent.getStringExtra("login_type");
        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        headImg = findViewById(R.id.activity_phone_binding_headImg);
        nicknameView = findViewById(R.id.activity_phone_binding_nickname);
        phoneEdit = findViewById(R.id.activity_phone_binding_phoneNum);
        codeEdit = findViewById(R.id.activity_phone_binding_code);
        getCodeButton = findViewById(R.id.activity_phone_binding_getCode);
        bindButton = findViewById(R.id.activity_phone_binding_completeBinding);
        // Counts down sixty seconds in one-second steps; the timer is created here but not
        // started.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        titleView.setText(R.string.phone_binding);
        // A missing extra leaves the layout's default name or picture in place.
        if (nickname != null){
            nicknameView.setText(nickname);
        }
        if (headImgUrl != null){
            com.bumptech.glide.Glide.with(this)
                    .load(headImgUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.img_personal)
                    .error(R.mipmap.img_personal)
                    .into(headImg);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.common_toolbar_back:

                finish();
                break;
            case R.id.activity_phone_binding_getCode:
                // Read again here so the code request uses the current text even if no text change
                // has fired yet.
                phone = phoneEdit.getText().toString().trim();

                // Empty and malformed numbers are turned away with different messages, and no
                // request is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showResId(this, R.string.phone_can_not_be_empty);
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.showResId(this, R.string.please_input_correct_phone);
                } else {
                    // The progress dialog is shown before the request is sent.
                    ProgressDialogUtils.showProgress(this,getString(R.string.is_getting_code));
                    // 点击获取验证码
                    sendCode(phone);
                }
                break;
            case R.id.activity_phone_binding_completeBinding:
                if (canBind){
                    bindPhone();
                }
                break;
            default:
                break;
        }

    }

    private void bindPhone() {

        OkHttpUtils
                .post()
                .url("https://www.merchant-guide.example/user/bindphone")
                .addParams("phone",phone)
                .addParams("code",code)
                .addParams("unionid",unionId)
                .addParams("login_type",loginType)
                .addParams("registration_id", JPushInterface.getRegistrationID(this))
                .build()
                .execute(new PhoneBindingCallback(this));
    }

    private void sendCode(String phone){
        OkHttpUtils
                .post()
                .url("https://www.merchant-guide.example/user/sendcode")
                .addParams("phone", phone)
                .build()
                .execute(new GetCodeCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The same watcher is attached to both fields, so both values are re-read whichever one
        // changed.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        // All three conditions must hold to enable binding; for example, a valid phone with an
        // empty code keeps the button disabled.
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isValidPhone(phone) || TextUtils.isEmpty(code)){
            bindButton.setBackgroundResource(R.drawable.bg_btn_login_unselected);
            bindButton.setEnabled(false);
            canBind = false;
        }else {
            bindButton.setBackgroundResource(R.drawable.bg_btn_login_selected);
            bindButton.setEnabled(true);
            canBind = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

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
            // Disabled on every tick, so the button stays unclickable until onFinish.
            getCodeButton.setClickable(false);
            // Shows whole seconds left using integer division: 59400 ms shows as 59, and 999 ms
            // shows as 0.
            getCodeButton.setText(getString(R.string.get_code_again) + String.valueOf(millisUntilFinished / 1000) +"s");
            getCodeButton.setTextColor(getCodeButton.getResources().getColor(R.color.secondary_level_character_color_99));
        }

        @Override
        public void onFinish() {
            // Restores the label, colour and clickability so a new code can be requested.
            getCodeButton.setText(getString(R.string.get_code));
            getCodeButton.setTextColor(getCodeButton.getResources().getColor(R.color.get_code_color));
            getCodeButton.setClickable(true);
        }

    }
}
