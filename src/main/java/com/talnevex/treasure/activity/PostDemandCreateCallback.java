/*
 * Handles the reply to creating a new demand post sent by PostDemandCreateDialogListener, which
 * this callback holds in order to reach the activity. Both paths dismiss the progress dialog. The
 * reply is logged and parsed with Gson into PostDemandBean, and on CODE_OK its message is shown in
 * a toast. Item status 1 then records a "release_demand" analytics event, posts an EventBus
 * refresh event and finishes the activity. Non-OK codes go to LoginHelper.handleErrorCode.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.PostDemandBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 新增版更新数据时用的网路请求
 */
class PostDemandCreateCallback extends StringCallback {
    /**
     * The dialog listener that sent the request. Its activity field is the page this callback
     * shows toasts on, reports analytics against and closes.
     */
    final PostDemandCreateDialogListener listener;

    PostDemandCreateCallback(PostDemandCreateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response, int id) {
        handleCreateResult(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Only the exception message is logged, under the PostDemandActivity tag. The user gets no
        // toast on failure.
        Logger.t("PostDemandActivity").d(e.getMessage());
        //请求失败的回调函数要取消ProgressDialog
        ProgressDialogUtils.dismissProgress();
    }

    public void handleCreateResult(String response, int id) {
        ProgressDialogUtils.dismissProgress();
        Logger.t("PostDemandActivity").json(response);
        Gson gson = new Gson();
        //当请求成功时
        PostDemandBean postDemandBean = gson.fromJson(response, PostDemandBean.class);
        // Only CODE_OK reads the item, and the item is assumed non-null. A null body from Gson
        // would fail here.
        if (postDemandBean.getCode() == LoginHelper.CODE_OK) {
            ToastUtil.show(listener.activity.getApplicationContext(), postDemandBean.getItem().getMessage());
            // A status other than 1 shows the message but keeps the page open with its input
            // intact.
            if (postDemandBean.getItem().getStatus() == 1) {
                //统计用户操作
                MobclickAgent.onEvent(listener.activity, "release_demand");
                //刷新数据
                EventBusBean eventBusBean = new EventBusBean("refresh_resource_and_pub_collection_fragment");
                // The refresh event is posted before finish(), and the page closes last.
                EventBus.getDefault().post(eventBusBean);
                //网络访问结束，关闭当前页面
                listener.activity.finish();
            }
        } else {
            LoginHelper.handleErrorCode(listener.activity, postDemandBean.getCode());
        }
    }
}
