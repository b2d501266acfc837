package com.talnevex.treasure.collection;

/**
 * Load-more and refresh handler for the service information list.
 */
class ServiceInformationRefreshListener implements com.scwang.smartrefresh.layout.d.e {
    final ServiceInformationFragment owner;

    ServiceInformationRefreshListener(ServiceInformationFragment owner) {
        this.owner = owner;
    }

    // loads the next page
    @Override
    public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        owner.initData();
        // Finishes the load-more animation right away, without waiting for the response.
        owner.refreshLayout.o();
    }

    // reloads from the first page
    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        // Reset the page first so initData requests page 1.
        owner.page = 1;
        owner.adapter.clearData();
        owner.initData();
        owner.refreshLayout.n();
        owner.refreshLayout.m(false);
    }
}
