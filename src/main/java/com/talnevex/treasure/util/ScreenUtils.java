package com.talnevex.treasure.util;

import android.content.Context;

/**
 * Screen size and status bar height in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        // Pixels, not dp. Divide by the display density to compare with layout sizes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the system does not name its status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no resource by that name, and the check
        // below relies on that.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Without the check, getDimensionPixelSize(0) would throw Resources.NotFoundException.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
