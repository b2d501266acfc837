/*
 * Handles one page of the nearby merchant request for NearbyMerchantActivity: on status 1 it
 * appends the page to the adapter or, if the page is empty, tells the refresh layout there is no
 * more data; on error it steps back the activity's page counter.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.NearbyMerchantBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Appends each page of merchants; an empty page ends load more.
 */
class NearbyMerchantCallback extends StringCallback {
    final NearbyMerchantActivity activity;

    NearbyMerchantCallback(NearbyMerchantActivity activity) {
        this.activity = activity;
    }

    /**
     * The failed page is asked for again by the next load.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        // For example, a request that failed while page was 3 leaves page at 2.
        activity.page--;
        ToastUtil.showResId(activity, R.string.server_error);
    }

    @Override
    public void onResponse(String response, int id) {
        NearbyMerchantBean bean = new Gson().fromJson(response, NearbyMerchantBean.class);
        // A missing item or a status other than 1 changes nothing and shows no message.
        if (bean != null && bean.getItem() != null && bean.getItem().getStatus() == 1) {
            List<NearbyMerchantBean.ItemBean.DataBean> data = bean.getItem().getData();
            if (data != null && data.size() != 0) {
                activity.adapter.addData(data);
            } else {
                ToastUtil.show(activity, activity.getString(R.string.no_more_data));
                activity.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
