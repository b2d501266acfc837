/*
 * Handles the reply to a user-info update from the personal-data page, following the same steps as
 * ModifyUserInfoCallback but logging the raw body first. Both callbacks dismiss the progress
 * dialog. The body is parsed with Gson into ModifyUserInfo. Non-OK codes go to
 * LoginHelper.handleErrorCode. An OK reply with a message is shown in a toast, and status 1 then
 * triggers the Rong refresh, finish() and the EventBus post.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.ModifyUserInfo;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

class ModifyUserInfoLoggingCallback extends StringCallback {
    final PersonalDataActivity activity;

    ModifyUserInfoLoggingCallback(PersonalDataActivity activity) {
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
        ProgressDialogUtils.dismissProgress();
        // The body is logged before parsing under the PersonalDataActivity tag, so a body that
        // Gson fails on still appears in the log.
        Logger.t("PersonalDataActivity").json(response);
        ModifyUserInfo modifyUserInfo = new Gson().fromJson(response, ModifyUserInfo.class);
        // Only CODE_OK with a non-null item and message shows a toast. Status 1 then refreshes,
        // closes the page and posts the event, in that order.
        if (modifyUserInfo.getCode() == LoginHelper.CODE_OK) {
            if (modifyUserInfo.getItem() != null && modifyUserInfo.getItem().getMessage() != null) {
                //首先提示是否修改成功
                ToastUtil.show(activity, modifyUserInfo.getItem().getMessage());
                //如果修改成功
                if (modifyUserInfo.getItem().getStatus() == 1) {
                    // Calling the refresh before finish() means it runs while the page is still
                    // open. The event is posted last, after the page has been asked to close.
                    activity.refreshRongUserInfo();
                    //然后关闭当前页面
                    activity.finish();
                    //最后，通知“我的”界面更新用户信息
                    EventBusBean eventBusBean = new EventBusBean("modify_user_info_change_my_fragment");
                    EventBus.getDefault().post(eventBusBean);
                }
            }
        } else {
            // Error codes go to the shared LoginHelper handler with this activity as context. In
            // that case no toast from the item is shown.
            LoginHelper.handleErrorCode(activity, modifyUserInfo.getCode());
        }
    }
}
