/*
 * Handles the answer to one master page request. On success, Gson parses the JSON and its rows are
 * appended to the adapter. An empty page shows a toast and sets no-more-data on the refresh
 * layout. On failure the page counter is stepped back and a server error toast is shown.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.MasterListBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class MasterListCallback extends StringCallback {
    final MasterFragment fragment;

    MasterListCallback(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        // The page was advanced for this request: the next load more asks for it again.
        fragment.page--;
        ToastUtil.showResId(fragment.getActivity(), R.string.server_error);
    }

    public void parseResponse(String response, int id) {
        MasterListBean masterListBean = new Gson()
                .fromJson(response, MasterListBean.class);
        // A null parse result, as for an empty body, adds nothing and keeps load more enabled.
        if (masterListBean != null) {
            if (masterListBean.getItem().getData().size() != 0) {
                fragment.adapter.addItems(masterListBean.getItem().getData());
            } else {
                ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.no_more_data));
                fragment.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
