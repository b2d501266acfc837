/*
 * Sends the layout's pull to refresh to the fragment's refreshData and its load more to the next
 * page of initData.
 */
package com.talnevex.treasure.collection;

class PubCollectionRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final PubCollectionFragment owner;

    PubCollectionRefreshListener(PubCollectionFragment owner) {
        this.owner = owner;
    }

    // 加载更多
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Set before initData so the reply is appended. The spinner closes before the reply
        // arrives.
        owner.isFirstPage = false;
        owner.initData();
        owner.refreshLayout.finishLoadMore();
    }

    // 下拉刷新
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.refreshData();
    }
}
