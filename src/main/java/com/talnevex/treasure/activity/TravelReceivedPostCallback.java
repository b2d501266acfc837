/*
 * Handles the reply to publishing a travel post from TravelReceivedActivity. Both paths dismiss
 * the progress dialog. When the content box was empty and the first edit row has no image, both
 * paths put imageFile back at the front of picFiles. On CODE_OK the server's message is shown;
 * status 1 then posts a refresh event, records an analytics event and closes the screen. Other
 * codes go to LoginHelper.handleErrorCode.
 */
package com.talnevex.treasure.activity;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.TravelReceivedPostBean;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Callback for the publish request; restores the first file that was taken off picFiles before
 * upload.
 */
class TravelReceivedPostCallback extends StringCallback {
    /**
     * imageFile is used only to restore picFiles.
     */
    final File imageFile;
    final String content;
    final TravelReceivedActivity activity;

    TravelReceivedPostCallback(TravelReceivedActivity travelReceivedActivity, String content, File imageFile) {
        this.activity = travelReceivedActivity;
        this.content = content;
        this.imageFile = imageFile;
    }


    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        ProgressDialogUtils.dismissProgress();
        Logger.t("TravelReceivedActivity").d(e.getMessage());
        // Only picFiles is restored here, unlike the update callback, which also restores
        // imageUrls. editBeans must not be empty.
        if (TextUtils.isEmpty(this.content) && this.activity.editBeans.get(0).getImage() == null) {
            this.activity.picFiles.add(0, this.imageFile);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        // The restore runs before parsing, so picFiles is whole again even when the reply is
        // rejected.
        if (TextUtils.isEmpty(this.content) && this.activity.editBeans.get(0).getImage() == null) {
            this.activity.picFiles.add(0, this.imageFile);
        }
        Logger.t("TravelReceivedActivity").json(response);
        ProgressDialogUtils.dismissProgress();
        TravelReceivedPostBean bean = new Gson().fromJson(response, TravelReceivedPostBean.class);
        if (bean.getCode() == LoginHelper.CODE_OK) {
            ToastUtil.show(this.activity.getApplicationContext(), bean.getItem().getMessage());
            if (bean.getItem().getStatus() == 1) {
                // Subscribers match on the string refresh_travel_received_fragment, so this text
                // must match theirs.
                EventBus.getDefault().post(new EventBusBean("refresh_travel_received_fragment"));
                // The Umeng analytics event is recorded only for a publish that returns status 1.
                MobclickAgent.onEvent(this.activity, "release_Brigadewon");
                this.activity.finish();
                return;
            }
            // Any status other than 1 leaves the screen open with the message shown, so the user
            // can send again.
            return;
        }
        LoginHelper.handleErrorCode(this.activity, bean.getCode());
    }
}
