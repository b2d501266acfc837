/*
 * Fills DestinationActivity from a destination reply. The parsed data feeds the content adapter,
 * the cover image, and the name and pinyin labels. When extensions are present it also builds a
 * rolling banner. Request failures are ignored, so the screen keeps what it showed.
 */
package com.talnevex.treasure.activity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.pager.RollBannerAdapter;
import com.talnevex.treasure.bean.DestinationBean;
import com.zhy.http.okhttp.callback.StringCallback;

class DestinationCallback extends StringCallback {
    final DestinationActivity activity;

    DestinationCallback(DestinationActivity destinationActivity) {
        this.activity = destinationActivity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id){}

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        DestinationBean.ItemBeanX item = new Gson().fromJson(response, DestinationBean.class).getItem();
        if (item != null) {
            this.activity.contentAdapter.setItems(item.getData().getItem());
            // The adapter gets the activity's own destinationId, not an id from the reply.
            this.activity.contentAdapter.setDestinationId(this.activity.destinationId);
            this.activity.contentAdapter.setDestinationName(item.getData().getName());
            // img_zhanwei375 is shown while the cover loads and again if the load fails.
            Glide.with(this.activity).load(item.getData().getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(this.activity.coverImage);
            this.activity.nameText.setText(item.getData().getName());
            this.activity.pinyinText.setText(item.getData().getPinyin());
            if (item.getData().getExtension() != null) {
                // The extension list is kept on the activity, and the banner adapter is built from
                // that same list.
                this.activity.extensionList = item.getData().getExtension();
                this.activity.rollPagerView.setAdapter(new RollBannerAdapter(this.activity.rollPagerView, this.activity.extensionList));
                // A null hint view leaves the banner without a page indicator.
                this.activity.rollPagerView.setHintView(null);
            }
        }
    }
}
