/*
 * Calls showDialog() on the activity's dialog field whenever the view it is attached to is
 * clicked; the clicked view itself is ignored.
 */
package com.talnevex.treasure.activity;

import android.view.View;

/**
 * 弹出拍照对话框的点击事件
 */
class PostDemandPickerClickListener implements View.OnClickListener {
    final PostDemandActivity activity;

    PostDemandPickerClickListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.showDialog();
    }
}
