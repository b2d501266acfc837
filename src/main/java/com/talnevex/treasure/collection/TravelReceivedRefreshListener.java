/*
 * These callbacks come from the refresh layout set up in TravelReceivedFragment.initListeners.
 * Each gesture sets replaceData, and on refresh also page, before initData so the response
 * callback knows how to show the page.
 */
package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * onLoadMore appends the next page; onRefresh resets to page 1 and replaces the list.
 */
class TravelReceivedRefreshListener implements OnRefreshLoadMoreListener {
    final TravelReceivedFragment fragment;

    TravelReceivedRefreshListener(TravelReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more leaves page alone because initData already advanced it after the previous
        // request.
        fragment.replaceData = false;
        fragment.initData();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page=1;
        fragment.replaceData=true;
        fragment.initData();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.setNoMoreData(false);
    }
}
