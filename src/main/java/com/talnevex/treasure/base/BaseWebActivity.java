/*
 * Follows BaseActivity's order. initViews finds the title and web view and turns on JavaScript and
 * DOM storage, initData loads getLoadUrl(), and initListeners wires the toolbar back button to
 * finish. The chrome client copies each received page title into the toolbar. The system back key
 * steps back through the web history before it closes the screen.
 */
package com.talnevex.treasure.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.talnevex.treasure.R;

/**
 * Web page screen: loads the load_url extra in a bridge web view and shows the page title.
 * Subclasses load another url through getLoadUrl and register their bridge handlers.
 */
public class BaseWebActivity extends BaseActivity {

    protected BridgeWebView webView;
    protected TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.common_toolbar_title);
        webView = findViewById(R.id.activity_base_web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Called for each title a page reports, so the toolbar follows navigation inside the web
        // view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
    }

    protected String getLoadUrl() {
        // Returns null when the intent has no load_url extra.
        return getIntent().getStringExtra("load_url");
    }

    @Override
    protected void initData() {
        // webView is set in initViews, which BaseActivity calls before initData, so it is never
        // null here.
        webView.loadUrl(getLoadUrl());
    }

    @Override
    protected void initListeners() {
        // This button finishes at once, unlike the back key, which first goes back in the web
        // history.
        findViewById(R.id.common_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
