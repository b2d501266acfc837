/*
 * Handles the answer to one discovery page request. On success, Gson parses the JSON and its rows
 * are appended to the fragment's adapter. An empty page instead shows a toast and tells the
 * refresh layout there is no more data. On failure the page counter is stepped back and a server
 * error toast is shown.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DiscoveryListBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

class DiscoveryListCallback extends StringCallback {
    final DiscoveryFragment fragment;

    DiscoveryListCallback(DiscoveryFragment fragment) {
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
        DiscoveryListBean discoveryListBean = new Gson()
                .fromJson(response, DiscoveryListBean.class);
        // Gson returns null for an empty body, and in that case nothing is added and the layout is
        // left as it was.
        if (discoveryListBean != null) {
            if (discoveryListBean.getItem().getData().size() != 0) {
                fragment.adapter.addItems(discoveryListBean.getItem().getData());
            } else {
                ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.no_more_data));
                fragment.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
