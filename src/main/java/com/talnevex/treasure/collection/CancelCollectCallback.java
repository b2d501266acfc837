/*
 * Parses the server's reply to a cancel-collection request with Gson. On success it shows a toast
 * and removes the row at the owner fragment's current position from the owner's adapter. It reads
 * the owner's adapter and position fields directly, so position must still point at the tapped row
 * when the reply arrives.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.CancelCollectionBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the response to cancelling a collection (discovery, travel or dream) in
 * PubCollectionFragment.
 */
class CancelCollectCallback extends StringCallback {
    /**
     * The fragment whose package-private adapter and position this callback reads and changes.
     */
    final PubCollectionFragment owner;

    CancelCollectCallback(PubCollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    public void handleResponse(String response, int id) {
        // Gson returns null for an empty body, which the check below covers; malformed JSON throws
        // instead of returning null.
        CancelCollectionBean bean = new Gson().fromJson(response, CancelCollectionBean.class);
        if (bean != null) {
            int code = bean.getCode();
            // CODE_OK is the success code; any other code goes to LoginHelper.
            if (code == LoginHelper.CODE_OK) {
                if (bean.getItem() != null) {
                    int status = bean.getItem().getStatus();
                    // Status 1 means the cancel took effect. Any other status leaves the list
                    // untouched and shows no message.
                    if (status == 1) {
                        ToastUtil.showResId(owner.getActivity(), R.string.cancel_collection_success);
                        owner.adapter.remove(owner.position);
                    }
                }
            } else {
                LoginHelper.handleErrorCode(owner.getActivity(), code);
            }
        }
    }
}
