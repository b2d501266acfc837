/*
 * Static helpers around the RongIM client. Both connect methods first save a non-empty token in
 * preferences under "rong_token" and then connect; they differ only in the callback that handles
 * the result. The fetch methods post a user id to the server and leave the reply to a callback.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云工具类
 */
public class RongUtils {

    private static final String TAG = "RongUtils";

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private RongUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 连接 Rong 服务器
     */
    public static void connectWithCallback(Context context, String token) {
        // A null or empty token skips both the save and the connect.
        if (!TextUtils.isEmpty(token)) {
            PrefsUtils.putString(context, "rong_token", token);
            RongIM.connect(token, new ConnectRongCallback(context, token));
        }
    }

    /**
     * 连接 Rong 服务器
     */
    public static void connect(Context context, String token) {
        if (!TextUtils.isEmpty(token)) {
            PrefsUtils.putString(context, "rong_token", token);
            RongIM.connect(token, new SaveUserIdConnectCallback(context));
        }
    }

    /**
     * 设置用户信息提供者。
     */
    public static void initUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongUserInfoProvider(), true);//设置用户信息提供者。
    }

    /**
     * The request runs asynchronously, so this always returns null, and the reply is handled by
     * UserInfoCallback.
     */
    public static UserInfo fetchUserInfo(String userId) {

        OkHttpUtils
                .post()
                .url("https://www.app-server.example/user/getusername")
                .addParams("id", userId)//账号id
                .build()
                .execute(new UserInfoCallback(userId));

        return null;

    }

    /**
     * Sends the same request as fetchUserInfo, but UserInfoPictureCallback handles the reply and
     * also receives the context.
     */
    public static void fetchUsername(final Context context, final String id) {

        OkHttpUtils
                .post()
                .url("https://www.app-server.example/user/getusername")
                .addParams("id", id)//账号id
                .build()
                .execute(new UserInfoPictureCallback(id, context));
    }
}
