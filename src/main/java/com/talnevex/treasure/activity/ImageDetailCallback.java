/*
 * Fills ImageDetailActivity from an image-detail reply. The info block sets the title, the
 * category and duration, the content text and a blurred intro image. The list block replaces the
 * adapter's rows and shows or hides the list header. Failures are ignored, and each text is set
 * only when its value is present, so a missing field keeps its earlier text.
 */
package com.talnevex.treasure.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnevex.treasure.bean.ImageDetailBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

class ImageDetailCallback extends StringCallback {
    final ImageDetailActivity activity;

    ImageDetailCallback(ImageDetailActivity imageDetailActivity) {
        this.activity = imageDetailActivity;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id){}

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        List<ImageDetailBean.ItemBean.DataBean.ListBean> list;
        ImageDetailBean detailBean = new Gson().fromJson(response, ImageDetailBean.class);
        // A response without its item or data changes nothing.
        if (detailBean != null && detailBean.getItem() != null && detailBean.getItem().getData() != null) {
            ImageDetailBean.ItemBean.DataBean.InfoBean infoBean = detailBean.getItem().getData().getInfo();
            list = detailBean.getItem().getData().getList();
            if (infoBean != null) {
                if (infoBean.getTitle() != null) {
                    this.activity.videoTitleView.setText(infoBean.getTitle());
                }
                if (infoBean.getCate_name() != null && infoBean.getVideo_time() != null) {
                    // Both parts must be present; for example, cate_name "Nature" and video_time
                    // "03:20" show as "Nature/03:20".
                    this.activity.categoryView.setText(infoBean.getCate_name() + "/" + infoBean.getVideo_time());
                }
                if (infoBean.getContent() != null) {
                    this.activity.contentView.setText(infoBean.getContent());
                }
                if (infoBean.getPic() != null) {
                    // The reply's pic only decides whether to blur. The image actually loaded is
                    // the activity's own pic field, blurred with radius 25 and sampling 3.
                    Glide.with(this.activity).load(this.activity.pic).bitmapTransform(new BlurTransformation(this.activity, 25, 3)).into(this.activity.introView);
                }
            }
            if (list != null && list.size() > 0) {
                this.activity.listHeadView.setVisibility(View.VISIBLE);
                // Clearing before adding makes each reply replace the rows rather than append to
                // them.
                this.activity.adapter.clearData();
                this.activity.adapter.addData(list);
            }else {
                // An empty or missing list hides the header but leaves the adapter's existing rows
                // in place.
                this.activity.listHeadView.setVisibility(View.GONE);
            }
        }
    }
}
