/*
 * Stores the switch state on the activity as 1 when checked and 0 when not, exactly as
 * PostDemandShowPhoneListener does; both write the same showPhone field.
 */
package com.talnevex.treasure.activity;

import android.widget.CompoundButton;

/**
 * 公开联系方式开关的监听器
 */
class PostDemandShowPhoneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PostDemandActivity activity;

    PostDemandShowPhoneSwitchListener(PostDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showPhone = isChecked ? 1 : 0;
    }
}
