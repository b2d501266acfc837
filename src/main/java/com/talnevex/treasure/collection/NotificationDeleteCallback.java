/*
 * Handles the reply to a notification delete request built in deleteNotification. The row object
 * is captured at construction, which happens while the request is built, and is looked up again by
 * indexOf when the reply arrives. On a success code with status 1 that row is removed and the
 * adapter is told of the single removal. The server's message is shown on any success code, and
 * other codes go to the login helper.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.MessageDeleteBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class NotificationDeleteCallback extends StringCallback {
    final NotificationFragment notificationFragment;
    /** The row deleted; the list may change before the reply arrives, so it is looked up again then. */
    final Object row;

    NotificationDeleteCallback(NotificationFragment notificationFragment, int position) {
        this.notificationFragment = notificationFragment;
        this.row = notificationFragment.adapter.getData().get(position);
    }

    @Override
    public void onResponse(String response, int id) {
        handleDeleteResponse(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    public void handleDeleteResponse(String response, int id) {
        MessageDeleteBean bean = new Gson().fromJson(response, MessageDeleteBean.class);
        if (bean.getCode() == LoginHelper.CODE_OK) {
            int position = notificationFragment.adapter.getData().indexOf(row);
            // A position of -1 means the row has gone, for example because a refresh replaced the
            // list, and then nothing is removed.
            if (bean.getItem().getStatus() == 1 && position >= 0) {
                notificationFragment.adapter.getData().remove(position);
                // Removing from the data first and then notifying at the same index keeps the
                // adapter's item count in step with its list.
                notificationFragment.adapter.notifyItemRemoved(position);
            }
            ToastUtil.show(notificationFragment.getActivity(), bean.getItem().getMessage());
        } else {
            LoginHelper.handleErrorCode(notificationFragment.getActivity(), bean.getCode());
        }
    }
}
