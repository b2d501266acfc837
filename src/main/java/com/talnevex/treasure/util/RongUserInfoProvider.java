/*
 * RongIM user-info provider that logs the requested id and returns whatever
 * RongUtils.fetchUserInfo gives for it.
 */
package com.talnevex.treasure.util;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class RongUserInfoProvider implements RongIM.UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String userId) {
        com.orhanobut.logger.Logger.t("RongUtils").d(userId);
        return RongUtils.fetchUserInfo(userId);
    }
}
