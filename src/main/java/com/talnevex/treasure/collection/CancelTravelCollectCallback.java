package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.CancelCollectionBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Same handling as CancelDiscoverCollectCallback for cancelling a travel collection.
 */
class CancelTravelCollectCallback extends StringCallback {

    final PubCollectionFragment owner;

    CancelTravelCollectCallback(PubCollectionFragment owner) {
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
        CancelCollectionBean bean = new Gson().fromJson(response, CancelCollectionBean.class);
        if (bean != null) {
            int code = bean.getCode();
            // Only code 4000 with status 1 removes the row; any other code goes to LoginHelper.
            if (code == LoginHelper.CODE_OK) {
                if (bean.getItem() != null) {
                    int status = bean.getItem().getStatus();
                    if (status == 1) {
                        ToastUtil.showResId(owner.getActivity(), R.string.cancel_collection_success);
                        // Uses owner.position when the response arrives, not when the request was
                        // sent.
                        owner.adapter.remove(owner.position);
                    }
                }
            } else {
                LoginHelper.handleErrorCode(owner.getActivity(), code);
            }
        }
    }
}
