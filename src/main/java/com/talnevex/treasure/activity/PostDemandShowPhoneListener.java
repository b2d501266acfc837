/*
 * Stores the switch state on the activity as an int, 1 when checked and 0 when not, which is the
 * value the create and update requests send as show_phone.
 */
package com.talnevex.treasure.activity;

import android.widget.CompoundButton;

/**
 * 是否公开联系方式的监听器
 */
class PostDemandShowPhoneListener implements CompoundButton.OnCheckedChangeListener {
    final PostDemandActivity activity;

    PostDemandShowPhoneListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showPhone = isChecked ? 1 : 0;
    }
}
