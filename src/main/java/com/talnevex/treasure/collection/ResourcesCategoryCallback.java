/*
 * Receives the list of resource categories. When the reply's status is 1 it passes them to
 * ResourcesFragment.setupPages, which builds one tab per category. A network failure shows a
 * server-error toast instead.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.ResourcesCategoryBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class ResourcesCategoryCallback extends StringCallback {
    final ResourcesFragment owner;

    ResourcesCategoryCallback(ResourcesFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.showResId(owner.getActivity(), R.string.server_error);
    }

    public void handleResponse(String response, int id) {
        // Gson gives null for an empty body; each null check below then stops processing without
        // any message.
        ResourcesCategoryBean bean = new Gson().fromJson(response, ResourcesCategoryBean.class);
        if (bean != null) {
            if (bean.getItem() != null) {
                // Any status other than 1 leaves the ViewPager without an adapter, so no tabs
                // appear.
                if (bean.getItem().getStatus() == 1) {
                    List<ResourcesCategoryBean.ItemBean.DataBean> dataBeans = bean.getItem().getData();
                    owner.setupPages(dataBeans);
                }
            }
        }
    }
}
