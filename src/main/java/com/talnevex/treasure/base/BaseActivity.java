package com.talnevex.treasure.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.ActivityStack;

/**
 * Base of the app's screens: sets the layout, the status bar and the activity stack entry, then
 * runs initViews, initData and initListeners in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, once the window exists.
     */
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initViews looks up views in it.
        setContentView(getLayoutId());
        immersionBar = ImmersionBar.with(this);
        // Runs before initViews, so a screen that overrides initImmersionBar already has
        // immersionBar set.
        initImmersionBar();
        ActivityStack.addActivity(this);
        initViews();
        initData();
        initListeners();
    }

    /**
     * White status bar with dark text; screens may change it.
     */
    protected void initImmersionBar() {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.colorWhite).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the stack entry added in onCreate. The bar is released last, after the activity
        // has left the stack.
        ActivityStack.removeActivity(this);
        ActivityStack.removeLoginActivity(this);
        immersionBar.destroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();
}
