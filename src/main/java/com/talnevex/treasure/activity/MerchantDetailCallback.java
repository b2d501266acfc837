/*
 * Parses the merchant detail reply with Gson and, when item and data exist, writes the name,
 * category, address, phone and intro into MerchantDetailActivity's views. The photo list is kept
 * on the activity, and a new MerchantDetailRecAdapter is built over it with the activity as item
 * click listener and then set on the recycler view.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.MerchantDetailRecAdapter;
import com.talnevex.treasure.bean.MerchantDetailBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Fills the merchant detail screen and binds its photos.
 */
class MerchantDetailCallback extends StringCallback {
    final MerchantDetailActivity activity;

    MerchantDetailCallback(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure is ignored, leaving the views untouched and showing no message.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        MerchantDetailBean bean = new Gson().fromJson(response, MerchantDetailBean.class);
        if (bean != null && bean.getItem() != null && bean.getItem().getData() != null) {
            MerchantDetailBean.ItemBean.DataBean data = bean.getItem().getData();
            activity.nameText.setText(data.getName());
            activity.categoryText.setText(data.getCategory_name());
            activity.addressText.setText(data.getAdd());
            activity.phoneText.setText(data.getPhone());
            activity.introduceText.setText(data.getIntro());
            activity.contentList = data.getContent();
            // A fresh adapter is made for each reply instead of updating an existing one, so the
            // activity's recAdapter field always matches the list that was last shown.
            activity.recAdapter = new MerchantDetailRecAdapter(R.layout.item_merchant_detail_photos, activity.contentList);
            activity.recAdapter.setOnItemClickListener(activity);
            activity.recyclerView.setAdapter(activity.recAdapter);
        }
    }
}
