/*
 * Connects the refresh layout to the master list: load more requests the next page, and refresh
 * clears the adapter and restarts at page 1.
 */
package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MasterRefreshListener implements OnRefreshLoadMoreListener {
    final MasterFragment fragment;

    MasterRefreshListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.initData();
        fragment.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page=1;
        // The adapter is cleared before the request because the callback only appends.
        fragment.adapter.clear();
        fragment.initData();
        fragment.refreshLayout.finishRefresh();

        // This turns load more back on after an empty page had turned it off.
        fragment.refreshLayout.setNoMoreData(false);
    }
}
