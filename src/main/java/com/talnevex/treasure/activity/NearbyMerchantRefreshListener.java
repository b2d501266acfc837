package com.talnevex.treasure.activity;

class NearbyMerchantRefreshListener implements com.scwang.smartrefresh.layout.d.e {
	final NearbyMerchantActivity activity;

	NearbyMerchantRefreshListener(NearbyMerchantActivity activity) {this.activity = activity;}

	/**
	 * Load-more: fetches the next page and ends the loading indicator.
	 */
	@Override
	public void a(com.scwang.smartrefresh.layout.a.h refreshlayout) {
		activity.initData();
		activity.refreshLayout.o();
	}

	/**
	 * Refresh: resets to page 1 and clears old rows before loading, so stale data is not mixed in.
	 */
	@Override
	public void b(com.scwang.smartrefresh.layout.a.h refreshlayout) {
		activity.page = 1;
		activity.adapter.clearData();
		activity.initData();
		activity.refreshLayout.n();
		activity.refreshLayout.m(false);
	}
}
