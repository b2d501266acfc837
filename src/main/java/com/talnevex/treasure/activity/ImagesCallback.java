/*
 * Appends one page of images to ImagesActivity's adapter for each reply. An empty page shows a
 * no-more-data toast and marks the refresh layout as having nothing more to load. A failure steps
 * the page counter back and shows a server-error toast.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.ImageListBean;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

class ImagesCallback extends StringCallback {
    final ImagesActivity activity;

    ImagesCallback(ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    /**
     * The failed page is asked for again by the next load.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e, int id){
        this.activity.page--;
        ToastUtil.showResId(this.activity, R.string.server_error);
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        ImageListBean imageListBean = new Gson().fromJson(response, ImageListBean.class);
        // A page without its item or data adds nothing.
        if (imageListBean != null && imageListBean.getItem() != null && imageListBean.getItem().getData() != null) {
            List<ImageListBean.ItemBean.DataBean> listItems = imageListBean.getItem().getData();
            // Rows are appended here; emptying the adapter happens in ImagesRefreshListener on
            // refresh.
            if (listItems.size() != 0) {
                this.activity.adapter.addData(listItems);
            } else {
                ToastUtil.show(this.activity, this.activity.getString(R.string.no_more_data));
                // The no-more-data flag stays set until onRefresh in ImagesRefreshListener clears
                // it.
                this.activity.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
