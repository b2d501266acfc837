/*
 * RongIM connection callback that, on success, only saves the assigned user id under rong_user_id.
 * Incorrect-token and error results are ignored without logging.
 */
package com.talnevex.treasure.util;

import android.content.Context;

import io.rong.imlib.RongIMClient;

final class SaveUserIdConnectCallback extends RongIMClient.ConnectCallback {

    final Context context;

    SaveUserIdConnectCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String userId) {
        saveUserId(userId);
    }

    @Override
    public void onTokenIncorrect() {

    }

    public void saveUserId(String userId) {
        PrefsUtils.putString(context, "rong_user_id", userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
