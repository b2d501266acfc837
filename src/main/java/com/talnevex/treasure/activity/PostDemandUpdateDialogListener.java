/*
 * When the user confirms the dialog, builds the form for updating an existing demand: token, edit
 * id, title, category, show-phone flag and one images[i] entry for each already-uploaded path. It
 * logs the form with the token removed, then passes the picture files together with the count of
 * uploaded paths to postFilesFrom. PostDemandUpdateCallback handles the reply.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.HttpUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑版更新对话框点击事件回调函数
 */
class PostDemandUpdateDialogListener implements MaterialDialog.SingleButtonCallback {
    final PostDemandActivity activity;
    final String title;
    final String content;

    PostDemandUpdateDialogListener(PostDemandActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            ProgressDialogUtils.showProgress(activity, activity.getString(R.string.is_editing));
            Map<String, String> params = new HashMap<>();
            params.put("token", activity.token);
            params.put("id", String.valueOf(activity.editId));
            params.put("title", title);
            params.put("category_id", String.valueOf(activity.postId));
            params.put("content", content);
            params.put("show_phone", String.valueOf(activity.showPhone));
            // Keys are numbered from 0. For example, two kept server paths become images[0] and
            // images[1].
            for (int i = 0; i < activity.uploadPaths.size(); i++) {
                params.put("images[" + i + "]", activity.uploadPaths.get(i));
            }
            // 日志中不输出token
            Map<String, String> logParams = new HashMap<>(params);
            logParams.remove("token");
            Logger.t("PostDemandActivity").d(logParams);
            // With 2 uploaded paths and 5 picFiles, this logs Uploads[2], Uploads[3] and
            // Uploads[4], the same start index passed to postFilesFrom; only indexes are logged,
            // not paths.
            for (int i = activity.uploadPaths.size(); i < activity.picFiles.size(); i++) {
                Logger.t("PostDemandActivity").d("Uploads[" + i + "]");
            }
            //file负责新上传的图片
            HttpUtils.getInstance().postFilesFrom(activity.picFiles, activity.uploadPaths.size())
                    .params(params)
                    .url("https://www.taicentown.com/dream/update")
                    .build()
                    .execute(new PostDemandUpdateCallback(this));
        }
    }
}
