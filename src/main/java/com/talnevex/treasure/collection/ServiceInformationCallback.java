/*
 * Handles one page of service-information items for ServiceInformationFragment. An empty page
 * marks the refresh layout as having no more data. A non-empty page is appended to the adapter. A
 * network failure rolls back the page counter and shows a server-error toast.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.ServiceInformationBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class ServiceInformationCallback extends StringCallback {
    final ServiceInformationFragment owner;

    ServiceInformationCallback(ServiceInformationFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The page was advanced for this request: the next load more asks for it again.
        owner.page--;
        ToastUtil.showResId(owner.getActivity(), R.string.server_error);
    }

    public void handleResponse(String response, int id) {
        // Gson gives null for an empty body; then nothing is shown or changed and page stays
        // advanced.
        ServiceInformationBean bean = new Gson().fromJson(response, ServiceInformationBean.class);
        if (bean != null) {
            if (bean.getItem() != null) {
                // A status other than 1 also changes nothing, and the page counter remains
                // advanced.
                if (bean.getItem().getStatus() == 1) {
                    // Example: if page 3 returns zero items, load-more is switched off until a
                    // refresh calls setNoMoreData(false).
                    if (bean.getItem().getData().size() == 0) {
                        owner.refreshLayout.setNoMoreData(true);
                    } else {
                        // Appends, so rows build up across pages in the order the replies arrive.
                        owner.adapter.addData(bean.getItem().getData());
                    }
                }

            }
        }
    }
}
