/*
 * Receives the nickname typed into a MaterialDialog input and shows it in the personal-data page's
 * nickname view, marking when it differs from the stored name.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 编辑昵称的回调函数
 */
class PersonalDataInputListener implements MaterialDialog.InputCallback {
    final PersonalDataActivity activity;

    PersonalDataInputListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        activity.nicknameView.setText(input);
        // The flag is set only when userName is non-null and differs from the trimmed input. For
        // example, userName "abc" with input " abc " trims to "abc" and leaves the flag as it was.
        // Nothing here clears the flag.
        if (activity.userName != null && !activity.userName.equals(input.toString().trim())) {
            activity.useRemotePic = true;
        }
    }
}
