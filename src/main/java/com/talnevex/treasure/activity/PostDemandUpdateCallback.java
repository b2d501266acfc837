/*
 * Handles the reply to updating an existing demand sent by PostDemandUpdateDialogListener. Both
 * paths dismiss the progress dialog. The reply is logged and parsed with Gson into DeleteBean, of
 * which only the code and the item are read. On CODE_OK the item's message is shown in a toast,
 * and status 1 posts an EventBus refresh event and finishes the page. Other codes go to
 * LoginHelper.handleErrorCode, and a null parse result does nothing.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.bean.DeleteBean;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 编辑版更新时的网路请求
 */
class PostDemandUpdateCallback extends StringCallback {
    final PostDemandUpdateDialogListener listener;

    PostDemandUpdateCallback(PostDemandUpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response, int id) {
        handleUpdateResult(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Only the exception message is logged under the PostDemandActivity tag, and no toast is
        // shown.
        Logger.t("PostDemandActivity").d(e.getMessage());
        //请求失败的回调函数要取消ProgressDialog
        ProgressDialogUtils.dismissProgress();
    }

    public void handleUpdateResult(String response, int id) {
        ProgressDialogUtils.dismissProgress();
        Logger.t("PostDemandActivity").json(response);
        Gson gson = new Gson();
        DeleteBean deleteBean = gson.fromJson(response, DeleteBean.class);

        // Only CODE_OK reads the item. This assumes the item is non-null whenever the code is
        // CODE_OK.
        if (deleteBean != null) {
            if (deleteBean.getCode() == LoginHelper.CODE_OK) {
                ToastUtil.show(listener.activity.getApplicationContext(), deleteBean.getItem().getMessage());
                //成功修改后，退出页面
                if (deleteBean.getItem().getStatus() == 1) {
                    //刷新数据
                    EventBusBean eventBusBean = new EventBusBean("refresh_resource_and_pub_collection_fragment");
                    EventBus.getDefault().post(eventBusBean);
                    // The page closes only after the refresh event has been posted. A status other
                    // than 1 keeps the page open after the toast.
                    listener.activity.finish();
                }
            } else {
                LoginHelper.handleErrorCode(listener.activity, deleteBean.getCode());
            }
        }
    }
}
