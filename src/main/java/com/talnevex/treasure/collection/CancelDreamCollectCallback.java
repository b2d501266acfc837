package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.CancelCollectionBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Same handling as CancelDiscoverCollectCallback for cancelling a dream collection.
 */
class CancelDreamCollectCallback extends StringCallback {
    final PubCollectionFragment owner;

    CancelDreamCollectCallback(PubCollectionFragment owner) {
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
            // On code 4000 with status 1 it shows a toast and removes the row at owner.position;
            // other codes go to LoginHelper.
            if (code == LoginHelper.CODE_OK) {
                if (bean.getItem() != null) {
                    int status = bean.getItem().getStatus();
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
