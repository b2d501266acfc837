/*
 * Shows a reminder drawable at the end of the title field while the field is empty, and removes it
 * as soon as characters are typed.
 */
package com.talnevex.treasure.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 判断用户是否输入完成标题
 */
class PostDemandTitleWatcher implements TextWatcher {
    final PostDemandActivity activity;
    /**
     * setCompoundDrawables draws only drawables whose bounds are already set, so this drawable
     * needs setBounds before it is passed in.
     */
    final Drawable drawable;

    PostDemandTitleWatcher(PostDemandActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, and a pure deletion has count 0. A
        // deletion therefore keeps the current drawable until afterTextChanged sees an empty
        // field.
        if (count != 0) {
            //此时用户已经输入，没有需要提醒的
            activity.titleEdit.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, so clearing the field puts the reminder back in the end slot
        // while the other three slots stay empty.
        if (TextUtils.isEmpty(s)) {
            activity.titleEdit.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
