/*
 * Fills the two category labels of the post-information page from the server's category list. On
 * item status 1, the first entry's name and id go to findOthersView and findOthersType, and the
 * second entry's go to toBeFoundView and toBeFoundType. Network errors leave both labels
 * unchanged.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.talnevex.treasure.bean.ResourcesCategoryBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

class PostInformationCategoryCallback extends StringCallback {
    final PostInformationActivity activity;

    PostInformationCategoryCallback(PostInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        fillCategories(response, id);
    }

    public void fillCategories(String response, int id) {
        Gson gson = new Gson();
        ResourcesCategoryBean categoryBean = gson.fromJson(response, ResourcesCategoryBean.class);
        if (categoryBean != null && categoryBean.getItem() != null
                && categoryBean.getItem().getStatus() == 1) {
            List<ResourcesCategoryBean.ItemBean.DataBean> data = categoryBean.getItem().getData();
            // A list with one entry fills only the first kind.
            if (data.size() != 0) {
                //填充两个内容
                activity.findOthersView.setText(data.get(0).getName());
                activity.findOthersType = data.get(0).getId();
            }
            // An empty list sets neither label. With three or more entries, everything after the
            // second is ignored.
            if (data.size() > 1) {
                activity.toBeFoundView.setText(data.get(1).getName());
                activity.toBeFoundType = data.get(1).getId();
            }
        }
    }
}
