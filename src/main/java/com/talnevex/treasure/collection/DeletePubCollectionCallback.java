/*
 * Handles the reply to a delete request from PubCollectionFragment. It logs the raw JSON and
 * parses it, then toasts the server's message. On status 1 it also removes the row at the owner's
 * position and broadcasts a refresh event to the resource lists.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.DeleteBean;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class DeletePubCollectionCallback extends StringCallback {
    final PubCollectionFragment owner;

    DeletePubCollectionCallback(PubCollectionFragment owner) {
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
        // Logged under the fragment's tag with a "deleteDream:" prefix, so the raw reply can be
        // inspected.
        com.orhanobut.logger.Logger.t("PubCollectionFragment").json("deleteDream:" + response);
        DeleteBean bean = new Gson().fromJson(response, DeleteBean.class);
        if (bean != null) {
            int code = bean.getCode();
            if (code == LoginHelper.CODE_OK) {
                // The toast appears for every OK reply, even when status is not 1, so the server's
                // own message explains a refused delete.
                ToastUtil.show(owner.getActivity().getApplicationContext(), bean.getItem().getMessage());
                if (bean.getItem().getStatus() == 1) {
                    owner.adapter.remove(owner.position);
                    // Posted after the local remove. ServiceInformationFragment handles this
                    // message by clearing its list and reloading from page 1.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_RESOURCE_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
                }
            } else {
                LoginHelper.handleErrorCode(owner.getActivity(), code);
            }
        }
    }
}
