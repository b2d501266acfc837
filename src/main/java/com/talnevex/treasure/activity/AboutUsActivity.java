/*
 * Shows a fixed about-us layout under a toolbar titled from a string resource; the only behaviour
 * is the back button, whose clicks go to an AboutUsBackListener built with this activity.
 */
package com.talnevex.treasure.activity;

import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.common_toolbar_title)).setText(R.string.screens_about_us);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.common_toolbar_back).setOnClickListener(new AboutUsBackListener(this));
    }
}
