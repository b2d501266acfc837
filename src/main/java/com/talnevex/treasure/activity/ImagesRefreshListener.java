/*
 * Drives paging for ImagesActivity. Load-more calls initData, and refresh resets page to 1,
 * empties the adapter and loads again. The finish calls run right after initData returns, not from
 * the reply callback.
 */
package com.talnevex.treasure.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class ImagesRefreshListener implements OnRefreshLoadMoreListener {
    final ImagesActivity activity;

    ImagesRefreshListener(ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.activity.initData();
        this.activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.activity.page = 1;
        this.activity.adapter.clearData();
        this.activity.initData();
        this.activity.refreshLayout.finishRefresh();
        // Clearing the flag lets load-more run again after an empty page set it.
        this.activity.refreshLayout.setNoMoreData(false);
    }
}
