/*
 * Dialog button listener that does nothing on click, so the dialog just closes with the platform's
 * default button behaviour.
 */
package com.talnevex.treasure.activity_web;

import android.content.DialogInterface;

/**
 * Empty dialog click listener
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final HomeBannerWebActivity activity;

    EmptyDialogClickListener(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty implementation
    }
}
