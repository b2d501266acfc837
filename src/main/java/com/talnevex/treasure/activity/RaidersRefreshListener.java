package com.talnevex.treasure.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The first callback loads the next page and the second one resets to page 1.
 */
class RaidersRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    final RaidersActivity activity;

    RaidersRefreshListener(RaidersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载事件
        activity.initData();
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新事件
        activity.page = 1;
        // recAdapter exists only after a non-empty load.
        if (activity.recAdapter != null) {
            activity.recAdapter.clearData();
        }
        activity.initData();
        activity.refreshLayout.finishRefresh();
        // Reverses the setNoMoreData(true) call made in RaidersListCallback when the list comes
        // back empty.
        activity.refreshLayout.setNoMoreData(false);
    }
}
