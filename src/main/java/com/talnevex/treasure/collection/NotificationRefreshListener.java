/*
 * Maps pull gestures to notification loads: refresh sets page to 1 and isRefresh so the reply
 * replaces the rows, while load more clears isRefresh and keeps page, which initData already
 * advanced, so the next page is fetched and appended.
 */
package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class NotificationRefreshListener implements OnRefreshLoadMoreListener {
    final NotificationFragment notificationFragment;

    NotificationRefreshListener(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        notificationFragment.isRefresh = false;
        notificationFragment.initData();
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both fields are set before initData, which reads page, and so before the reply, which
        // reads isRefresh.
        notificationFragment.page = 1;
        notificationFragment.isRefresh = true;
        notificationFragment.initData();
    }
}
