/*
 * Handles replies to a message list page request for the message fragment. The fragment's
 * replaceData flag is set by the refresh listener before the request, and here it decides whether
 * the pull-to-refresh or the load-more indicator is ended, both on success and on network error.
 * On a success code with status 1 the rows go to showItems. The footer is then re-enabled or
 * marked as having no more data, depending on whether the page was empty.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.LoginHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

class MessageListCallback extends StringCallback {
    final MessageFragment messageFragment;

    MessageListCallback(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onResponse(String response, int id) {
        handleMessageList(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (messageFragment.replaceData) {
            messageFragment.refreshLayout.finishRefresh();
        } else {
            // The page was advanced for this request: the next load more asks for it again.
            messageFragment.page--;
            messageFragment.refreshLayout.finishLoadMore();
        }
    }

    public void handleMessageList(String response, int id) {
        MessageAndNotificationBean bean = new Gson().fromJson(response, MessageAndNotificationBean.class);
        if (bean.getCode() == LoginHelper.CODE_OK) {
            if (bean.getItem().getStatus() == 1) {
                List<MessageAndNotificationBean.ItemBean.DataBean> data = bean.getItem().getData();
                // An empty page marks no more data, so load more stays off until a later non-empty
                // page calls setNoMoreData(false).
                if (data.size() != 0) {
                    messageFragment.showItems(data);
                    messageFragment.refreshLayout.setNoMoreData(false);
                } else {
                    // A refresh that finds none empties the list.
                    messageFragment.showItems(data);
                    messageFragment.refreshLayout.setNoMoreData(true);
                }
            }
        } else {
            // Other codes change no rows; only the shared handler runs before the indicator is
            // ended below.
            LoginHelper.handleErrorCode(messageFragment.getActivity(), bean.getCode());
        }
        // Reached after every parsed reply, whatever the code or status, so the indicator that
        // replaceData selects is always stopped.
        if (messageFragment.replaceData) {
            messageFragment.refreshLayout.finishRefresh();
        } else {
            messageFragment.refreshLayout.finishLoadMore();
        }
    }
}
