package com.talnevex.treasure.collection;

/**
 * Load-more appends the next page; pull-to-refresh starts again from page 1.
 */
class PubCollectionRefreshListener implements com.scwang.smartrefresh.layout.d.e {
    final PubCollectionFragment owner;

    PubCollectionRefreshListener(PubCollectionFragment owner) {
        this.owner = owner;
    }

    // 加载更多
    @Override
    public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        // Switches to append mode before requesting, so the response is added after the current
        // items.
        owner.isFirstPage = false;
        owner.initData();
        owner.refreshLayout.o();
    }

    // 下拉刷新
    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        owner.refreshData();
    }
}
