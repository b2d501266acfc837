/*
 * Fills the post-demand page with an existing demand so it can be edited. The response is logged
 * and parsed with Gson into ResourceEditBean. When the item and data are present, the data bean,
 * title, category id and show-phone flag are copied onto the activity. Remote picture URIs are
 * added to the picture lists before the picture view is refreshed, and the content text is then
 * set. Network errors are ignored.
 */
package com.talnevex.treasure.activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.bean.ResourceEditBean;
import com.talnevex.treasure.util.FileUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 发布需求页面加载数据的网络请求
 */
class PostDemandLoadCallback extends StringCallback {
    final PostDemandActivity activity;

    PostDemandLoadCallback(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        fillDemandData(response, id);
    }

    public void fillDemandData(String response, int id) {
        Logger.t("PostDemandActivity").d(response);
        Gson gson = new Gson();
        ResourceEditBean resourceEditBean = gson.fromJson(response, ResourceEditBean.class);

        if (resourceEditBean != null && resourceEditBean.getItem() != null
                && resourceEditBean.getItem().getData() != null) {
            // dataBean and contentBean are stored on the activity, so later code on the page can
            // read the loaded demand.
            activity.dataBean = resourceEditBean.getItem().getData();
            //把标题赋值上
            activity.titleEdit.setText(activity.dataBean.getTitle());
            activity.postId = activity.dataBean.getCategory_id();
            activity.showPhone = activity.dataBean.getShow_phone();
            // Only 0 and 1 change showPhoneChecked. Any other value leaves the previous checked
            // state, while showPhone keeps the raw value.
            if (activity.showPhone == 0) {
                activity.showPhoneChecked = false;
            } else if (activity.showPhone == 1) {
                activity.showPhoneChecked = true;
            }
            if (activity.dataBean.getContent() != null) {
                activity.contentBean = activity.dataBean.getContent();
                if (activity.contentBean.getPic() != null) {
                    List<String> remotePic = activity.contentBean.getPic();
                    // uploadedCount is the number of pictures that came from the server. If it is
                    // 0, none of the lists change and the picture view is not refreshed.
                    activity.uploadedCount = remotePic.size();
                    if (activity.uploadedCount != 0) {
                        // Each remote URI goes into uploadPaths, picPaths and picFiles at the same
                        // index, so the first uploadPaths.size() entries of picFiles are server
                        // pictures. PostDemandUpdateDialogListener uses that count as the index
                        // where new files begin.
                        for (String jpgUri : remotePic) {
                            activity.uploadPaths.add(jpgUri);
                            activity.picPaths.add(jpgUri);
                            File file = FileUtils.getExternalDir(jpgUri);
                            activity.picFiles.add(file);
                        }
                        Logger.d("original fileList:" + activity.picFiles);
                        // The view is refreshed once, after every remote picture has been added.
                        activity.refreshPicView();
                    }
                }
                if (activity.contentBean.getInfo() != null) {
                    // A null info leaves the content field's existing text as it was.
                    activity.contentEdit.setText(activity.contentBean.getInfo());
                }
            }
        }
    }
}
