/*
 * Handles the reply to a user-info update sent from the personal-data page. Both callbacks dismiss
 * the progress dialog first. The body is parsed with Gson into ModifyUserInfo. A code other than
 * CODE_OK goes to LoginHelper.handleErrorCode. An OK reply with a message shows that message, and
 * on item status 1 it refreshes the activity's Rong user info, finishes the activity and posts an
 * EventBus event.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.ModifyUserInfo;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 更新用户信息的网络请求
 */
class ModifyUserInfoCallback extends StringCallback {
    final PersonalDataActivity activity;

    ModifyUserInfoCallback(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onResponse(String response, int id) {
        handleModifyResult(response, id);
    }

    public void handleModifyResult(String response, int id) {
        // The dialog is dismissed before parsing, so it is already gone even if parsing or a later
        // step throws.
        ProgressDialogUtils.dismissProgress();
        ModifyUserInfo modifyUserInfo = new Gson().fromJson(response, ModifyUserInfo.class);
        // The toast and everything after it run only when the code is CODE_OK and the item has a
        // message. Without a message, a successful status is ignored too.
        if (modifyUserInfo.getCode() == LoginHelper.CODE_OK) {
            if (modifyUserInfo.getItem() != null && modifyUserInfo.getItem().getMessage() != null) {
                //首先提示是否修改成功
                ToastUtil.show(activity, modifyUserInfo.getItem().getMessage());
                //如果修改成功
                if (modifyUserInfo.getItem().getStatus() == 1) {
                    // These three steps run in a fixed order: the refresh is called while the
                    // activity is still open, then the page closes, and only then is the event
                    // posted.
                    activity.refreshRongUserInfo();
                    //然后关闭当前页面
                    activity.finish();
                    //最后，通知“我的”界面更新用户信息
                    EventBusBean eventBusBean = new EventBusBean("modify_user_info_change_my_fragment");
                    // Subscribers receive the EventBusBean built from the key string above, so a
                    // change to that string must match the receiving side.
                    EventBus.getDefault().post(eventBusBean);
                }
            }
        } else {
            // Any code other than CODE_OK skips the item entirely, even when the item carries a
            // message.
            LoginHelper.handleErrorCode(activity, modifyUserInfo.getCode());
        }
    }
}
