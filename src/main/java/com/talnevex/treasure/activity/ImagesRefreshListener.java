package com.talnevex.treasure.activity;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Load more fetches the next page. Refresh resets to page 1 and clears the list before fetching,
 * then reopens loading more.
 */
class ImagesRefreshListener implements e {
    final ImagesActivity activity;

    ImagesRefreshListener(ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void a(h refreshLayout) {
        this.activity.initData();
        // These completion calls run right after the request is started, not when it finishes.
        this.activity.refreshLayout.o();
    }

    @Override
    public void b(h refreshLayout) {
        this.activity.page = 1;
        this.activity.adapter.clearData();
        this.activity.initData();
        this.activity.refreshLayout.n();
        this.activity.refreshLayout.m(false);
    }
}
