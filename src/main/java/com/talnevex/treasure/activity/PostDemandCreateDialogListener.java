/*
 * When the user confirms the dialog, shows a progress dialog and posts the new demand, with the
 * activity's picture files, to the create endpoint. The request carries the token, the category
 * from postId and the show-phone flag, plus the title and content captured when the listener was
 * built. PostDemandCreateCallback handles the reply and dismisses the progress dialog.
 */
package com.talnevex.treasure.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.HttpUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;

/**
 * 新建版弹出框确认事件回调函数
 */
class PostDemandCreateDialogListener implements MaterialDialog.SingleButtonCallback {
    final PostDemandActivity activity;
    /**
     * The title and content are fixed at construction, so edits made after the dialog opens do not
     * reach this request.
     */
    final String title;
    final String content;

    PostDemandCreateDialogListener(PostDemandActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    /**
     * Only POSITIVE sends the request; other buttons do nothing. show_phone is sent as the 0 or 1
     * kept by the show-phone listeners, and category_id comes from postId.
     */
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        //检查确认按钮是否被点击
        if (which == DialogAction.POSITIVE) {
            //显示正在发帖的动作
            ProgressDialogUtils.showProgress(activity, activity.getString(R.string.is_posting));
            //执行网络访问操作
            HttpUtils.getInstance().postFiles(activity.picFiles)
                    .url("https://www.taicentown.com/dream/create")
                    .addParams("token", activity.token)
                    .addParams("title", title)
                    .addParams("category_id", String.valueOf(activity.postId))
                    .addParams("content", content)
                    .addParams("show_phone", String.valueOf(activity.showPhone))
                    .build()
                    .execute(new PostDemandCreateCallback(this));
        }
    }
}
