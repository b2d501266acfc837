/*
 * Closes SinglePictureActivity by calling finish on it when the attached view is clicked.
 */
package com.talnevex.treasure.activity;

import android.view.View;

class SinglePictureBackListener implements android.view.View.OnClickListener {
    final SinglePictureActivity activity;

    SinglePictureBackListener(SinglePictureActivity singlePictureActivity) {
        this.activity = singlePictureActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
