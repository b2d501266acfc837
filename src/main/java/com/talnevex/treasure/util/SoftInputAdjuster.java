package com.talnevex.treasure.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard on screens drawn under the status bar, where
 * adjustResize does not shrink the window: the content's height follows the visible area.
 */
public class SoftInputAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int lastHeight;

    private SoftInputAdjuster(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // The activity's own layout root. It must be set by setContentView before attach, or this
        // is null.
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void attach(Activity activity) {
        // The view tree holds the listener, which keeps this object alive, so no reference is kept
        // here.
        new SoftInputAdjuster(activity);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // The bottom, not the height, of the visible frame: the content starts at the window top,
        // so the area under the status bar stays part of it.
        int height = visible.bottom;
        // Only a change triggers a relayout. requestLayout leads to another global layout pass, so
        // an unconditional call would keep looping.
        if (height != lastHeight) {
            params.height = height;
            content.requestLayout();
            lastHeight = height;
        }
    }
}
