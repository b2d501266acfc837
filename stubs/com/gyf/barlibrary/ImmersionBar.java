// Stand-in for ImmersionBar 2.x: a small working replacement with only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects status-bar settings for one activity and applies them to its window on init.
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean transparentNavigationBar;
    private boolean darkFont;
    private boolean fits;
    private boolean keyboardEnable;
    private int statusBarViewId;
    private View titleBar;
    private boolean titleBarDone;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * One instance per activity until destroy.
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        statusBarColor = Color.TRANSPARENT;
        transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /**
     * The view with this id gets the status bar's height and colour.
     */
    public ImmersionBar statusBarView(@IdRes int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /**
     * The view is lowered below the status bar (its height and top padding grow by the bar's height).
     */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        // No Android version is checked here. ImmersionBar uses older means below Android 5.0,
        // while this stub calls the 5.0 window methods outright.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusBarColor);
        if (transparentNavigationBar) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
        int barHeight = getStatusBarHeight();
        if (statusBarViewId != 0) {
            View view = activity.findViewById(statusBarViewId);
            view.getLayoutParams().height = barHeight;
            view.setBackgroundColor(statusBarColor);
            view.requestLayout();
        }
        if (titleBar != null && !titleBarDone) {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params.height > 0) {
                params.height += barHeight;
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + barHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            titleBarDone = true;
        }
    }

    public void destroy() {
        BARS.remove(activity);
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
