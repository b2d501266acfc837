package com.talnevex.treasure.activity;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.DeleteBean;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Callback for the update request. content is the text of the content box; imageFile and imageUrl
 * are the first file and URL, taken out of the lists before the request was sent when content was
 * empty.
 */
class TravelReceivedUpdateCallback extends StringCallback {
    /**
     * These are captured when the request is made, so what gets restored does not depend on later
     * edits of the lists.
     */
    final File imageFile;
    final String content;
    final String imageUrl;
    final TravelReceivedActivity activity;

    TravelReceivedUpdateCallback(TravelReceivedActivity travelReceivedActivity, String content, File imageFile, String imageUrl) {
        this.activity = travelReceivedActivity;
        this.content = content;
        this.imageFile = imageFile;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        ProgressDialogUtils.dismissProgress();
        // Puts them back at index 0 when the content was empty and the first row has no image.
        // The same check runs in both callbacks so the lists end up the same whatever the outcome.
        // Throws if editBeans is empty.
        if (TextUtils.isEmpty(this.content) && this.activity.editBeans.get(0).getImage() == null) {
            this.activity.picFiles.add(0, this.imageFile);
            this.activity.imageUrls.add(0, this.imageUrl);
        }
        // The error is only logged, and no message is shown.
        Logger.t("TravelReceivedActivity").d(e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        // The lists are restored before parsing, so they are already back even if the response
        // then fails to parse.
        if (TextUtils.isEmpty(this.content) && this.activity.editBeans.get(0).getImage() == null) {
            this.activity.picFiles.add(0, this.imageFile);
            this.activity.imageUrls.add(0, this.imageUrl);
        }
        ProgressDialogUtils.dismissProgress();
        DeleteBean bean = new Gson().fromJson(response, DeleteBean.class);
        // CODE_OK with status 1 refreshes the received-travel list and closes the screen; other
        // codes go to handleErrorCode.
        if (bean.getCode() == LoginHelper.CODE_OK) {
            ToastUtil.show(this.activity.getApplicationContext(), bean.getItem().getMessage());
            if (bean.getItem().getStatus() == 1) {
                EventBus.getDefault().post(new EventBusBean("refresh_travel_received_fragment"));
                this.activity.finish();
                // Any other status shows the message and leaves the screen open for another try.
                return;
            }
            return;
        }
        LoginHelper.handleErrorCode(this.activity, bean.getCode());
    }
}
