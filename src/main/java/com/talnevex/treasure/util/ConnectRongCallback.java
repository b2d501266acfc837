/*
 * RongIM connection callback that saves the assigned user id to preferences on success and reacts
 * to two error codes. When the connection drops because the account signed in on another device,
 * it shows a dialog whose buttons go to the login listener or the cancel listener. When the server
 * reports a user or password error, it reconnects with the token it holds.
 */
package com.talnevex.treasure.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnevex.treasure.R;

import io.rong.imlib.RongIMClient;

final class ConnectRongCallback extends RongIMClient.ConnectCallback {

    final Context context;
    final String token;

    ConnectRongCallback(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    /**
     * 正确地连接上融云的服务器
     * @param userId userId
     */
    @Override
    public void onSuccess(String userId) {
        saveUserId(userId);
    }

    /**
     * token不正确
     */
    @Override
    public void onTokenIncorrect() {
        com.orhanobut.logger.Logger.t("connectRong").d("---onTokenIncorrect---");
    }

    public void saveUserId(String userId) {
        // Stored under rong_user_id, the same key that LoginHelper.logout and LogoutClickListener
        // clear.
        PrefsUtils.putString(context, "rong_user_id", userId);
        com.orhanobut.logger.Logger.t("connectRong").d(userId);
        com.orhanobut.logger.Logger.t("connectRong").d("---onSuccess---");
    }

    /**
     * 连接失败
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        com.orhanobut.logger.Logger.t("connectRong").d("---onError---" + errorCode);
        switch (errorCode) {
            // 被踢下线的处理
            case RC_DISCONN_KICK:
                // Both button listeners receive this callback so they can reach its context. The
                // dialog is built on that same context.
                new MaterialDialog.Builder(context).content(R.string.rong_user_login_in_at_other_device).positiveText(R.string.login_now)
                        .negativeText(R.string.login_later)
                        .onPositive(new KickDialogLoginListener(this))
                        .onNegative(new KickDialogCancelListener(this))
                        .show();
                break;
            case RC_CONN_USER_OR_PASSWD_ERROR:
                // Reconnects with the same token passed in at construction.
                RongUtils.connect(context, token);
                break;
            // Any other error is only logged, by the line above the switch.
            default:
                break;
        }
    }

}
