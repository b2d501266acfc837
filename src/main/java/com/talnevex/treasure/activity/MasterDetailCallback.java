/*
 * Parses the master detail reply with Gson and, when item and data are both present, keeps the
 * data on MasterDetailActivity and writes it into the screen's views and content adapter. It uses
 * the activity's package-private fields directly, so those views must already exist when the reply
 * arrives.
 */
package com.talnevex.treasure.activity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.MasterDetailBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Fills the master detail screen: name, intro, category, pictures and the picture list.
 */
class MasterDetailCallback extends StringCallback {
    final MasterDetailActivity activity;

    MasterDetailCallback(MasterDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure leaves the screen as it was and shows no message.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        MasterDetailBean bean = new Gson().fromJson(response, MasterDetailBean.class);
        if (bean != null && bean.getItem() != null && bean.getItem().getData() != null) {
            MasterDetailBean.ItemBean.DataBean data = bean.getItem().getData();
            // Kept on the activity so the loaded record stays reachable after this callback
            // returns.
            activity.masterData = data;
            activity.nameText.setText(data.getName());
            activity.introText.setText(data.getIntro());
            activity.cateNameText.setText(data.getCategory_name());
            // Both images use the same placeholder while loading and when loading fails.
            Glide.with(activity).load(data.getPic()).placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375).into(activity.headPicImage);
            Glide.with(activity).load(data.getHead()).placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375).into(activity.masterHeadImage);
            // A null content list is skipped, so the adapter is never handed null.
            if (data.getContent() != null) {
                activity.contentAdapter.addItems(data.getContent());
            }
        }
    }
}
