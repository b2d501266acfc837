/*
 * Handles the server reply to a message delete request. The constructor keeps the row object
 * rather than its index, so when the reply arrives the row is found again by indexOf and only then
 * removed from the adapter. A success code shows the server's message, and removes the row only if
 * the status is 1. Any other code goes to the login helper's error handling.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.MessageDeleteBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class MessageDeleteCallback extends StringCallback {
    final MessageFragment messageFragment;
    /**
     * The row at the position given at request time; the list may change before the reply arrives,
     * so the row is looked up again then.
     */
    final Object row;

    MessageDeleteCallback(MessageFragment messageFragment, int position) {
        this.messageFragment = messageFragment;
        // Read at construction, so it is the row at that position when the callback was made; an
        // index outside the current list throws here.
        this.row = messageFragment.adapter.getData().get(position);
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
            // indexOf compares with equals; -1 means the row is no longer in the list, for example
            // after a refresh replaced the data, and then nothing is removed.
            int position = messageFragment.adapter.getData().indexOf(row);
            if (bean.getItem().getStatus() == 1 && position >= 0) {
                messageFragment.adapter.getData().remove(position);
                messageFragment.adapter.notifyItemRemoved(position);
            }
            // Shown on every success code, whether or not a row was removed.
            ToastUtil.show(messageFragment.getActivity(), bean.getItem().getMessage());
        } else {
            LoginHelper.handleErrorCode(messageFragment.getActivity(), bean.getCode());
        }
    }
}
