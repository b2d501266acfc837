package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.e;

/**
 * Pull-down resets to page 1 and replaces the list; pull-up keeps the page counter and appends.
 */
class MessageRefreshListener implements e {
    final MessageFragment messageFragment;

    MessageRefreshListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    //上拉加载更多
    @Override
    public void a(h refreshLayout) {
        messageFragment.replaceData = false;
        messageFragment.initData();
    }

    //下拉刷新
    @Override
    public void b(h refreshLayout) {
        // page must be reset before initData, which reads and then advances it.
        messageFragment.page = 1;
        messageFragment.replaceData = true;
        messageFragment.initData();
    }
}
