package com.talnevex.treasure.util;

import android.content.Context;
import android.view.View;

/**
 * Description:重新登录
 */
final class LoginAgainClickListener implements View.OnClickListener {

    final Context context;
    final DialogBuilder dialog;

    LoginAgainClickListener(Context context, DialogBuilder dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Goes through LoginHelper.logout so the login screen opens after the credentials are cleared.
        LoginHelper.logout(context, false);
        dialog.dismiss();
    }
}
