/*
 * Handles the reply to deleting a travel-received entry from PubCollectionFragment. It toasts the
 * server's message for any OK reply. On status 1 it removes the row at the owner's position and
 * broadcasts the travel-received refresh event. Other codes go to LoginHelper.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.DeleteBean;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class DeleteTravelReceivedCallback extends StringCallback {
    final PubCollectionFragment owner;

    DeleteTravelReceivedCallback(PubCollectionFragment owner) {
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
        DeleteBean bean = new Gson().fromJson(response, DeleteBean.class);
        if (bean != null) {
            int code = bean.getCode();
            if (code == LoginHelper.CODE_OK) {
                // Shown before the status check, so the user also sees the server's explanation
                // when the delete is refused.
                ToastUtil.show(owner.getActivity().getApplicationContext(), bean.getItem().getMessage());
                if (bean.getItem().getStatus() == 1) {
                    owner.adapter.remove(owner.position);
                    // ServiceInformationFragment does not react to this message; only subscribers
                    // that match this exact string reload.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
                }
            } else {
                LoginHelper.handleErrorCode(owner.getActivity(), code);
            }
        }
    }
}
