package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Load-more fetches the next page. Refresh resets to page 1 and clears the list before refetching.
 */
class MasterRefreshListener implements e {
    final MasterFragment fragment;

    MasterRefreshListener(MasterFragment fragment) {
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
        // The adapter only appends, so it must be cleared before page 1 is loaded again.
        fragment.adapter.clear();
        fragment.initData();
        fragment.refreshLayout.n();

        fragment.refreshLayout.m(false);
    }
}
