/*
 * Parses the home page JSON with Gson and appends its data rows to the fragment's adapter. A
 * failed request changes nothing and shows no message.
 */
package com.talnevex.treasure.collection;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.HomePageBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

class HomePageCallback extends StringCallback {
    final HomeFragment fragment;

    HomePageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    public void parseResponse(String response, int id) {
        HomePageBean homePageBean = new Gson()
                .fromJson(response, HomePageBean.class);
        // A null result, as Gson gives for an empty body, adds no rows.
        if (homePageBean != null) {
            List<HomePageBean.Item.DataBean> dataList = homePageBean.getItem().getData();
            fragment.adapter.addItems(dataList);
        }
    }
}
