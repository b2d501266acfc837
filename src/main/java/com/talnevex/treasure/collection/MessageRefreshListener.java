/*
 * Maps pull gestures to message list loads: refresh sets page to 1 and replaceData to true, while
 * load more sets replaceData to false and leaves page as it is.
 */
package com.talnevex.treasure.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class MessageRefreshListener implements OnRefreshLoadMoreListener {
    final MessageFragment messageFragment;

    MessageRefreshListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    //上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        messageFragment.replaceData = false;
        messageFragment.initData();
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both fields are set before initData so the load it starts, and the reply that load gets,
        // see the new values.
        messageFragment.page = 1;
        messageFragment.replaceData = true;
        messageFragment.initData();
    }
}
