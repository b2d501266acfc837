/*
 * Parses user details the same way as UserInfoCallback, then does one more step. After refreshing
 * RongIM's cache for the matching entry, it opens SinglePictureActivity with that entry's picture
 * URL. Failed requests, and replies without CODE_OK and status 1, do nothing.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.talnevex.treasure.activity.SinglePictureActivity;
import com.talnevex.treasure.bean.RongGetUserInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class UserInfoPictureCallback extends StringCallback {
    UserInfo userInfo = null;
    final String userId;
    final Context context;

    UserInfoPictureCallback(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onResponse(String response, int id) {
        parseAndOpenPicture(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    /**
     * 解析用户详情
     */
    public void parseAndOpenPicture(String userInfoResponse, int id) {
        RongGetUserInfo rongGetUserInfo = new Gson().fromJson(userInfoResponse, RongGetUserInfo.class);
        if (rongGetUserInfo.getCode() == LoginHelper.CODE_OK && rongGetUserInfo.getItem().getStatus() == 1) {

            // Every matching entry refreshes the cache and starts its own picture screen, so
            // duplicate ids open the screen more than once.
            for (RongGetUserInfo.ItemBean.DataBean dataBean : rongGetUserInfo.getItem().getData()) {
                if (String.valueOf(dataBean.getId()).equals(userId)) {
                    userInfo = new UserInfo(userId, dataBean.getName(), Uri.parse(dataBean.getPic()));

                    // 刷新用户缓存数据
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    com.orhanobut.logger.Logger.t("RongUtils").d(userId + "-------" + dataBean.getPic());

                    // 打开图片详情
                    Intent intent = new Intent(context, SinglePictureActivity.class);
                    // The picture URL is passed as the intent's data URI, not as an extra.
                    intent.setData(Uri.parse(dataBean.getPic()));
                    // Starts with the held context and no extra intent flags, so the context
                    // passed in should be an Activity.
                    context.startActivity(intent);
                }
            }
        }
    }

}
