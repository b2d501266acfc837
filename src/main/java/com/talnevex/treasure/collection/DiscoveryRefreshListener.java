package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Load-more only requests the next page. Refresh clears the adapter, because this adapter only
 * ever appends.
 */
class DiscoveryRefreshListener implements e {
    final DiscoveryFragment fragment;

    DiscoveryRefreshListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(h refreshLayout) {
        fragment.initData();
        fragment.refreshLayout.o();
    }

    @Override
    public void b(h refreshLayout) {
        fragment.page=1;
        // The clear is needed because the callback always calls addItems; without it, page 1 would
        // be added after the old rows.
        fragment.adapter.clear();
        fragment.initData();
        fragment.refreshLayout.n();
        fragment.refreshLayout.m(false);
    }
}
