package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

/**
 * Stand-in for StatusBarUtil: a small working replacement with only the member this app calls.
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to the given colour, darkened by statusBarAlpha (0 to 255).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        // Sets no window flags, unlike StatusBarUtil.
        activity.getWindow().setStatusBarColor(Color.argb(255, (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }
}
