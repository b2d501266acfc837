/*
 * HTTP string callback for a user-details request. It parses the JSON reply with Gson. For each
 * returned entry whose id matches the requested user id, it builds a RongIM UserInfo from the name
 * and picture URL and refreshes RongIM's user cache with it. Results reach RongIM only through
 * that cache refresh; the userInfo field keeps the last match.
 */
package com.talnevex.treasure.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.RongGetUserInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class UserInfoCallback extends StringCallback {
    UserInfo userInfo = null;

    final String userId;

    UserInfoCallback(String userId) {
        this.userId = userId;
    }

    @Override
    public void onResponse(String response, int id) {
        parseUserInfo(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    /**
     * 解析用户详情
     */
    public void parseUserInfo(String userInfoResponse, int id) {
        RongGetUserInfo rongGetUserInfo = new Gson().fromJson(userInfoResponse, RongGetUserInfo.class);
        // Requires code CODE_OK and item status 1; otherwise nothing is cached.
        if (rongGetUserInfo.getCode() == LoginHelper.CODE_OK && rongGetUserInfo.getItem().getStatus() == 1) {

            for (RongGetUserInfo.ItemBean.DataBean dataBean : rongGetUserInfo.getItem().getData()) {
                // Ids are compared as strings, so a numeric id 42 matches a userId of "42".
                if (String.valueOf(dataBean.getId()).equals(userId)) {
                    userInfo = new UserInfo(userId, dataBean.getName(), Uri.parse(dataBean.getPic()));

                    // 刷新用户缓存数据
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        }
    }

}
