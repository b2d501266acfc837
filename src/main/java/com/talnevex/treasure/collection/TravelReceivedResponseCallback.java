/*
 * Parses one travel page with Gson and passes it to the fragment only when the item exists, its
 * status is 1 and it has a data list. An empty list instead ends paging, with a toast and
 * setNoMoreData. Any other response changes nothing.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.TravelReceivedBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class TravelReceivedResponseCallback extends StringCallback {
    final TravelReceivedFragment fragment;

    TravelReceivedResponseCallback(TravelReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }

    /**
     * A failure says so and leaves the list as it was; a failed load more gives its page back, so
     * the next one asks for it again.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        // replaceData is false only for a load more. After a failed refresh, page stays where
        // initData left it, one past page 1.
        if (!fragment.replaceData) {
            fragment.page--;
        }
        ToastUtil.showResId(fragment.getActivity(), R.string.server_error);
    }

    public void parseResponse(String response, int id) {
        TravelReceivedBean receivedBean = new Gson()
                .fromJson(response, TravelReceivedBean.class);
        // Responses that fail any of these checks, including a status other than 1, are dropped
        // without a toast.
        if (receivedBean != null && receivedBean.getItem() != null && receivedBean.getItem().getStatus() == 1 && receivedBean.getItem().getData() !=null) {
            if (receivedBean.getItem().getData().size() != 0) {
                // The page is stored on the fragment first, and showItems then replaces or appends
                // it according to replaceData.
                fragment.items = receivedBean.getItem().getData();
                fragment.showItems(fragment.items);
            } else {
                ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.no_more_data));
                fragment.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
