/*
 * Validates the old and new passwords typed by the user and posts them with the stored token to
 * the server's change-password endpoint, showing a progress dialog while ChangePasswordCallback
 * waits for the answer. BaseActivity's hooks supply the layout, find the two fields in initViews
 * and attach this activity as click listener for back and submit in initListeners; onClick then
 * dispatches by view id.
 */
package com.talnevex.treasure.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Changes the password with the old and the new one; success logs the user out
 * (ChangePasswordCallback).
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inclusive bounds on the trimmed new password's length: 6 and 20 characters pass, while 5 or
     * 21 are rejected.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 20;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.common_toolbar_title)).setText(R.string.screens_change_password);
        oldPasswordEdit = findViewById(R.id.activity_change_password_old);
        newPasswordEdit = findViewById(R.id.activity_change_password_new);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.common_toolbar_back).setOnClickListener(this);
        findViewById(R.id.activity_change_password_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.activity_change_password_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Both values are trimmed, so a field holding only spaces counts as empty and surrounding
        // spaces are never sent.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        // The checks stop at the first failure: first either field being empty, then the length of
        // the new password; the old password's length is not checked at all.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.showResId(this, R.string.screens_password_can_not_be_empty);
        } else if (newPassword.length() < MIN_PASSWORD_LENGTH || newPassword.length() > MAX_PASSWORD_LENGTH) {
            ToastUtil.showResId(this, R.string.screens_password_length_limit);
        } else {
            ProgressDialogUtils.showProgress(this, getString(R.string.modify_pw));
            // The token falls back to an empty string, the default handed to PrefsUtils, so the
            // request is still sent without a stored session.
            OkHttpUtils.post()
                    .url("https://www.app-server.example/user/changepassword")
                    .addParams("token", PrefsUtils.getString(this, "token", ""))
                    .addParams("old_password", oldPassword)
                    .addParams("new_password", newPassword)
                    .build()
                    .execute(new ChangePasswordCallback(this));
        }
    }
}
