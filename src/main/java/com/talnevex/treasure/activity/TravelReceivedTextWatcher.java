package com.talnevex.treasure.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the clear icon only while the title is empty and hides it as soon as text is typed.
 */
class TravelReceivedTextWatcher implements TextWatcher {
    final Drawable clearIcon;
    final TravelReceivedActivity activity;


    TravelReceivedTextWatcher(TravelReceivedActivity travelReceivedActivity, Drawable drawable) {
        this.activity = travelReceivedActivity;
        this.clearIcon = drawable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted; deletions alone leave the icon
        // unchanged.
        if (count != 0) {
            this.activity.titleEdit.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            this.activity.titleEdit.setCompoundDrawables(null, null, this.clearIcon, null);
        }
    }
}
