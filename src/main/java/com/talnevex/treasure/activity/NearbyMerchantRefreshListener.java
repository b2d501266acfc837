/*
 * Connects SmartRefreshLayout gestures to NearbyMerchantActivity. Load-more fetches through
 * initData as is. Refresh first resets page to 1 and clears the adapter, so initData starts again
 * from the first page.
 */
package com.talnevex.treasure.activity;

class NearbyMerchantRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
	final NearbyMerchantActivity activity;

	NearbyMerchantRefreshListener(NearbyMerchantActivity activity) {this.activity = activity;}

	@Override
	public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
		activity.initData();
		activity.refreshLayout.finishLoadMore();
	}

	@Override
	public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
		activity.page = 1;
		activity.adapter.clearData();
		activity.initData();
		activity.refreshLayout.finishRefresh();
		// Clears any no-more-data state so that load-more works again after the reset.
		activity.refreshLayout.setNoMoreData(false);
	}
}
