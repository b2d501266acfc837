/*
 * Routes pull-to-refresh and load-more gestures to ServiceInformationFragment. It changes the
 * fragment's page, adapter and refresh layout directly.
 */
package com.talnevex.treasure.collection;

class ServiceInformationRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final ServiceInformationFragment owner;

    ServiceInformationRefreshListener(ServiceInformationFragment owner) {
        this.owner = owner;
    }

    // loads the next page
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.initData();
        // Called right after the request starts, so the footer closes before data arrives; the
        // callback appends the rows later.
        owner.refreshLayout.finishLoadMore();
    }

    // reloads from the first page
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.page = 1;
        owner.adapter.clearData();
        owner.initData();
        owner.refreshLayout.finishRefresh();
        // Clears the no-more-data flag that an earlier empty page may have set, so load-more works
        // again.
        owner.refreshLayout.setNoMoreData(false);
    }
}
