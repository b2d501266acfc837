package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.PubCollectionBean;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Parses one page of the list and hands it to the fragment; a network error says so and leaves
 * the list as it was.
 */
class PubCollectionCallback extends StringCallback {
    final PubCollectionFragment owner;

    PubCollectionCallback(PubCollectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        // A failed load more gives its page back, so the next one asks for it again.
        if (!owner.isFirstPage) {
            owner.page--;
        }
        ToastUtil.showResId(owner.getActivity(), R.string.server_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        com.orhanobut.logger.Logger.t("PubCollectionFragment").json(response);

        PubCollectionBean bean = new Gson().fromJson(response, PubCollectionBean.class);

        // Only code 4000 is handled; other codes are ignored without any message.
        if (bean.getCode() == LoginHelper.CODE_OK) {
            if (bean.getItem() != null && bean.getItem().getStatus() == 1
                    && bean.getItem().getData() != null) {

                int currentSize = bean.getItem().getData().size();

                // Fewer results than pageSize means this is the last page, so load-more is turned
                // off. For example 4 of 6 ends paging, and 0 of 6 clears the list on page 1.
                if (currentSize >= 0 && currentSize < owner.pageSize) {
                    owner.dataList = bean.getItem().getData();
                    owner.showData(owner.dataList);
                    //已加载完全部数据
                    owner.refreshLayout.setNoMoreData(true);
                } else if (currentSize >= owner.pageSize) {
                    owner.dataList = bean.getItem().getData();
                    owner.showData(owner.dataList);
                }
            } else if (bean.getItem() != null) { // 状态不为 1 或无数据
                // Runs when the status is not 1 or the data is null, and shows the item's message;
                // a reply without an item leaves the list as it was.
                ToastUtil.show(owner.getActivity(), bean.getItem().getMessage());
            }
        }
    }
}
