/*
 * Receives the result of a third-party sign-in for LoginActivity. On success it stores the unionid
 * on the activity and passes it, with the icon URL, name and login type, to loginThirdParty. An
 * error or a cancel only dismisses the progress dialog.
 */
package com.talnevex.treasure.activity;

import com.talnevex.treasure.util.ProgressDialogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
    final String loginType;
    final LoginActivity activity;

    LoginAuthListener(LoginActivity loginActivity, String loginType) {
        this.activity = loginActivity;
        this.loginType = loginType;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The keys "unionid", "iconurl" and "name" are read from the platform's map; a missing key
        // gives null.
        this.activity.unionId = data.get("unionid");
        activity.loginThirdParty(activity.unionId, data.get("iconurl"), data.get("name"), this.loginType);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ProgressDialogUtils.dismissProgress();
    }
}
