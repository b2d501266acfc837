/*
 * Closes InformationActivity by calling finish on it when the attached view is clicked.
 */
package com.talnevex.treasure.activity;

import android.view.View;

class InformationBackListener implements android.view.View.OnClickListener {
    final InformationActivity activity;

    InformationBackListener(InformationActivity informationActivity) {
        this.activity = informationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
