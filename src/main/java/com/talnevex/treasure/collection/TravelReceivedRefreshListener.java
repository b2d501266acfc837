package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * a handles load-more by appending the next page; b handles pull-to-refresh by resetting to page 1
 * and replacing the list.
 */
class TravelReceivedRefreshListener implements e {
    final TravelReceivedFragment fragment;

    TravelReceivedRefreshListener(TravelReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(h refreshLayout) {
        // The page number is left as it is here, because initData has already advanced it.
        fragment.replaceData = false;
        fragment.initData();
        fragment.refreshLayout.o();
    }

    @Override
    public void b(h refreshLayout) {
        fragment.page=1;
        fragment.replaceData=true;
        fragment.initData();
        fragment.refreshLayout.n();
        fragment.refreshLayout.m(false);
    }
}
