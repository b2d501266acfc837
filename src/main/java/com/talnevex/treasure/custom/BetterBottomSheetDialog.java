/*
 * Bottom sheet dialog that sizes its window on creation to the screen height minus the status bar.
 * It also attaches a HiddenStateCallback, so dragging the sheet to hidden dismisses the dialog.
 * showDialog and hideDialog wrap show and cancel so that repeated calls do nothing.
 */
package com.talnevex.treasure.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.ViewGroup;

import com.talnevex.treasure.R;
import com.talnevex.treasure.util.ScreenUtils;

public class BetterBottomSheetDialog extends BottomSheetDialog{


    public BetterBottomSheetDialog(@NonNull Context context) {
        // Uses the app's BetterBottomSheetDialog style by default; the other constructors take the
        // caller's theme or the platform default.
        super(context, R.style.BetterBottomSheetDialog);
    }

    public BetterBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected BetterBottomSheetDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window and the sheet view already exist.
        applyWindowSize();
        setupBottomSheet();
    }

    private void applyWindowSize() {
        // Example: a 1920 px screen with a 72 px status bar gives a 1848 px window.
        int height = ScreenUtils.getScreenHeight(getContext())
                - ScreenUtils.getStatusBarHeight(getContext());

        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height
        );
    }

    private void setupBottomSheet() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(
                getDelegate().findViewById(R.id.design_bottom_sheet)
        );
        behavior.setBottomSheetCallback(new HiddenStateCallback(this, behavior));
    }

    public void showDialog(){
        if(!isShowing()){
            show();
        }
    }


    public void hideDialog(){
        if(isShowing()){
            // Uses cancel rather than dismiss, so any cancel listener also fires.
            cancel();
        }
    }
}
