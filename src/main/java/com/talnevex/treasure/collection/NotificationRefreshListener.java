package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Pull-up appends the next page; pull-down resets the page and replaces the list.
 */
class NotificationRefreshListener implements e {
    final NotificationFragment notificationFragment;

    NotificationRefreshListener(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    //上拉加载更多
    @Override
    public void a(h refreshLayout) {
        notificationFragment.isRefresh = false;
        notificationFragment.initData();
    }

    //下拉刷新
    @Override
    public void b(h refreshLayout) {
        // Reset page before initData, since it sends the current value and then increments it.
        notificationFragment.page = 1;
        notificationFragment.isRefresh = true;
        notificationFragment.initData();
    }
}
