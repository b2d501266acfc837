/*
 * Handles a reply for one notification page. On a success code with status 1 the rows go to
 * setNotifications, which replaces or appends them depending on isRefresh. setNoMoreData is then
 * set from whether the page was empty, so an empty page stops load more until a later non-empty
 * reply. Whatever the reply, the indicator matching isRefresh is ended, and on a network error a
 * load more also steps page back by one.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.LoginHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

class NotificationListCallback extends StringCallback {
    final NotificationFragment notificationFragment;

    NotificationListCallback(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    @Override
    public void onResponse(String response, int id) {
        handleNotificationList(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (notificationFragment.isRefresh) {
            notificationFragment.refreshLayout.finishRefresh();
        } else {
            // The page was advanced for this request: the next load more asks for it again.
            notificationFragment.page--;
            notificationFragment.refreshLayout.finishLoadMore();
        }
    }

    public void handleNotificationList(String response, int id) {
        MessageAndNotificationBean bean = new Gson().fromJson(response, MessageAndNotificationBean.class);
        // Other codes show nothing and leave the rows unchanged; only the indicator is ended
        // below.
        if (bean.getCode() == LoginHelper.CODE_OK) {
            if (bean.getItem().getStatus() == 1) {
                List<MessageAndNotificationBean.ItemBean.DataBean> data = bean.getItem().getData();
                if (data.size() != 0) {
                    notificationFragment.setNotifications(data);
                    notificationFragment.refreshLayout.setNoMoreData(false);
                } else {
                    // A refresh that finds none empties the list.
                    notificationFragment.setNotifications(data);
                    notificationFragment.refreshLayout.setNoMoreData(true);
                }
            }
        }
        // isRefresh still holds the value the refresh listener set before this request, and it
        // picks which indicator to stop.
        if (notificationFragment.isRefresh) {
            notificationFragment.refreshLayout.finishRefresh();
        } else {
            notificationFragment.refreshLayout.finishLoadMore();
        }
    }
}
