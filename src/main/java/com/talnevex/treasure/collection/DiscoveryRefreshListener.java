/*
 * Connects the refresh layout to the discovery list: load more requests the next page, and refresh
 * clears the adapter and restarts at page 1.
 */
package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class DiscoveryRefreshListener implements OnRefreshLoadMoreListener {
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.initData();
        // The request is asynchronous, so the load-more indicator stops as soon as it is sent, not
        // when rows arrive.
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page=1;
        fragment.adapter.clear();
        fragment.initData();
        fragment.refreshLayout.finishRefresh();
        // Clearing the flag re-enables load more after an earlier empty page had turned it off.
        fragment.refreshLayout.setNoMoreData(false);
    }
}
