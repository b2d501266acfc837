/*
 * Later-button handler for the expired-token dialog. It clears the four stored session keys, logs
 * out of RongIM and posts login_state_change, then dismisses the dialog.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.view.View;

import com.talnevex.treasure.bean.EventBusBean;

import io.rong.imkit.RongIM;

/**
 * Description:退出登录
 */
final class LogoutClickListener implements View.OnClickListener {

    final Context context;
    final DialogBuilder dialog;

    LogoutClickListener(Context context, DialogBuilder dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Does the same clearing as LoginHelper.logout but does not open the login screen.
     */
    @Override
    public void onClick(View v) {
        // These are the same four keys LoginHelper.logout clears; a key added there needs adding
        // here too.
        PrefsUtils.putString(context, "user_id", null);
        PrefsUtils.putString(context, "token", null);
        PrefsUtils.putString(context, "rong_user_id", null);
        PrefsUtils.putString(context, "rong_token", null);

        //  退出登录融云
        RongIM.getInstance().logout();

        // 通知登录状态变化
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusBean("login_state_change"));

        dialog.dismiss();
    }
}
