/*
 * Loads an existing travel post into TravelReceivedActivity for editing. The cover, the title and
 * the first content text go straight into views. The remaining entries, their pictures and the
 * derived files are appended to the activity's lists (uploadedUrls, itemTexts, editBeans,
 * imageUrls, picFiles) and handed to picAdapter. A status other than 1 or missing data changes
 * nothing, and errors are ignored. None of the lists is cleared before these additions.
 */
package com.talnevex.treasure.activity;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.TravelReceivedPostEditBean;
import com.talnevex.treasure.bean.TravelUpdateBean;
import com.talnevex.treasure.util.FileUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

class TravelReceivedLoadCallback extends StringCallback {
    final TravelReceivedActivity activity;

    TravelReceivedLoadCallback(TravelReceivedActivity travelReceivedActivity) {
        this.activity = travelReceivedActivity;
    }


    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        Logger.t("TravelReceivedActivity").json(response);
        TravelUpdateBean statusBean = new Gson().fromJson(response, TravelUpdateBean.class);
        if (statusBean.getItem() != null) {
            if (statusBean.getItem().getStatus() != 1 || statusBean.getItem().getData() == null) {
            }  else {
                TravelUpdateBean.ItemBean.DataBean editData = statusBean.getItem().getData();
                // coverPath keeps the server's picture URL as the current cover.
                activity.coverPath = editData.getPic();
                Glide.with(activity).load(editData.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(activity.coverImage);//封面
                activity.titleEdit.setText(editData.getTitle());//设置标题
                List<TravelUpdateBean.ItemBean.DataBean.ContentBean> content = editData.getContent();
                List<String> contents = new ArrayList<>();
                List<String> pics = new ArrayList<>();
                List<TravelReceivedPostEditBean> editBeanList = new ArrayList<>();
                // Entry 0's text goes into the content box, and entries 1 onward go into contents;
                // every entry adds its picture to pics and its info to uploadedUrls.
                for (int i = 0; i < content.size(); i++) {
                    if (i == 0) {
                        activity.contentEdit.setText(content.get(0).getInfo());
                    }else {
                        contents.add(content.get(i).getInfo());
                    }
                    pics.add(content.get(i).getPic());
                    activity.uploadedUrls.add(content.get(i).getInfo());

                }
                // itemTexts gets the same info strings as uploadedUrls, including entry 0's.
                activity.itemTexts.addAll(activity.uploadedUrls);
                // pics has one item more than contents, so content must hold at least one entry.
                // If the last entry has a picture, an empty text is added so the two lists match
                // in length. For example, 3 entries give 2 texts; a last picture makes that 3
                // rows, and without one there are 2 rows and the last picture is dropped.
                if (!TextUtils.isEmpty(pics.get(pics.size() - 1))) {
                    contents.add("");
                }
                for (int j = 0; j < contents.size(); j++) {
                    TravelReceivedPostEditBean editBean = new TravelReceivedPostEditBean();
                    // Row j pairs the picture of entry j with the text of entry j+1, the text that
                    // follows that picture.
                    editBean.setImage(pics.get(j));
                    editBean.setEditContent(contents.get(j));
                    editBeanList.add(editBean);
                    // picFiles gets one entry per row, taken from FileUtils.getExternalDir of that
                    // row's picture.
                    activity.picFiles.add(FileUtils.getExternalDir(pics.get(j)));
                }
                activity.editBeans.addAll(editBeanList);
                activity.imageUrls.addAll(pics);
                // The last picture is dropped; with 3 entries and imageUrls empty at the start, 2
                // remain and existingImageCount becomes 2.
                activity.imageUrls.remove(activity.imageUrls.size() - 1);
                activity.existingImageCount = activity.imageUrls.size();
                // The adapter gets the same row objects that were added to editBeans.
                activity.picAdapter.setNewData(editBeanList);
                Logger.t("TravelReceivedActivity").d("获取到的数据：" + activity.imageUrls);
                Logger.t("TravelReceivedActivity").d("获取到的数据：" + activity.picFiles);
                Logger.t("TravelReceivedActivity").d("获取到的数据：" + activity.editBeans);
                Logger.t("TravelReceivedActivity").d("获取到的数据：" + activity.itemTexts);
            }
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }
}
