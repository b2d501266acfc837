/*
 * Opens the web page screen for a tapped home banner, passing the URL of the banner item at the
 * stored position as the "url" extra.
 */
package com.talnevex.treasure.adapter.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talnevex.treasure.activity_web.HomeBannerWebActivity;

/**
 * 首页banner点击跳转到网页界面
 */
class BannerClickListener implements View.OnClickListener {
    final Context context;
    final int position;
    final HomeBannerAdapter adapter;

    BannerClickListener(HomeBannerAdapter adapter, Context context, int position) {
        this.context = context;
        this.position = position;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(context, HomeBannerWebActivity.class);
        // The URL is read from the adapter's list when the tap happens, not when the listener is
        // built, so it reflects the list at click time.
        intent.putExtra("url",adapter.items.get(position).getUrl());
        context.startActivity(intent);
    }
}
