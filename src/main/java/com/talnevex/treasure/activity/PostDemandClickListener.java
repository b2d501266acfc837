/*
 * Forwards every click on the view it is attached to to PostDemandActivity.submit(); the clicked
 * view itself is ignored.
 */
package com.talnevex.treasure.activity;

import android.view.View;

/**
 * 点击提交申请的点击事件
 */
class PostDemandClickListener implements View.OnClickListener {
    final PostDemandActivity activity;

    PostDemandClickListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
