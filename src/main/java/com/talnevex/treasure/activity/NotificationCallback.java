/*
 * Fills the notification page with a single notification fetched from the server. onResponse
 * parses the body with Gson into NotificationBean. A CODE_OK reply whose item status is 1 sets the
 * activity's time, title and content views. Any other code goes to LoginHelper.handleErrorCode.
 * Network errors are ignored, so the views keep whatever they showed before.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.NotificationBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.TimeFormatter;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 通知的网络请求
 */
class NotificationCallback extends StringCallback {
    final NotificationActivity activity;

    NotificationCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: on a failed request nothing is shown and no view changes.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        showNotification(response, id);
    }

    public void showNotification(String response, int id) {
        Gson gson = new Gson();
        NotificationBean notificationBean = gson.fromJson(response, NotificationBean.class);
        // Only CODE_OK reaches the item; every other code goes to LoginHelper. An item status
        // other than 1 leaves the views unchanged.
        if (notificationBean.getCode() == LoginHelper.CODE_OK) {
            if (notificationBean.getItem().getStatus() == 1) {
                NotificationBean.ItemBean.DataBean data = notificationBean.getItem().getData();
                // The raw created_time goes through TimeFormatter with DATE_PATTERN before it is
                // displayed.
                activity.notificationTime.setText(TimeFormatter.format(data.getCreated_time(), TimeFormatter.DATE_PATTERN));
                activity.notificationTitle.setText(data.getContent().getTitle());
                // The body text is prefixed with two full-width spaces, which indents the first
                // line of the paragraph.
                activity.notificationContent.setText("　　" + data.getContent().getContent());
            }
        } else {
            LoginHelper.handleErrorCode(activity, notificationBean.getCode());
        }
    }
}
