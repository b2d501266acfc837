package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.RaidersRecAdapter;
import com.talnevex.treasure.bean.RaidersBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Creates the adapter with the first data that arrives and adds each later page to it.
 */
class RaidersListCallback extends StringCallback {
    final RaidersActivity activity;

    RaidersListCallback(RaidersActivity activity) {
        this.activity = activity;
    }

    /**
     * The failed page is asked for again by the next load.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        activity.page--;
        ToastUtil.showResId(activity, R.string.server_error);
    }

    @Override
    public void onResponse(String response, int id) {
        fillRaiders(response, id);
    }

    public void fillRaiders(String response, int id) {
        Gson gson = new Gson();
        RaidersBean raidersBean = gson.fromJson(response, RaidersBean.class);
        if (raidersBean != null && raidersBean.getItem() != null
                && raidersBean.getItem().getStatus() == 1) {
            // A null or empty list shows the no-more-data toast instead of creating an adapter.
            if (raidersBean.getItem().getData() != null && raidersBean.getItem().getData().size() != 0) {
                //首次绑定数据
                if (activity.recAdapter == null) {
                    activity.recAdapter = new RaidersRecAdapter(R.layout.item_raiders
                            , raidersBean.getItem().getData());
                    activity.recView.setAdapter(activity.recAdapter);
                } else {
                    // Later pages, and the first page after a refresh, join the shown rows.
                    activity.recAdapter.addData(raidersBean.getItem().getData());
                }
            } else {
                ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.no_more_data));
                //禁止加载
                activity.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
