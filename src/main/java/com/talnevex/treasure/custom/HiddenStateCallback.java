/*
 * Bottom sheet callback that dismisses its dialog once the sheet reaches the hidden state.
 */
package com.talnevex.treasure.custom;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class HiddenStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    final BetterBottomSheetDialog dialog;
    final BottomSheetBehavior behavior;

    HiddenStateCallback(BetterBottomSheetDialog dialog, BottomSheetBehavior behavior) {
        this.dialog = dialog;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if(newState == BottomSheetBehavior.STATE_HIDDEN){
            dialog.dismiss();
            // Resets the sheet to collapsed after dismissing, so it is not still hidden the next
            // time the dialog is shown.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
