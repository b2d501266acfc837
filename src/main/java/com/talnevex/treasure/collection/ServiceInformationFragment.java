/*
 * Lists the service-information items of one category, six per page. newInstance stores the
 * category id in the arguments; initViews reads it and sets up the RecyclerView and adapter.
 * initData requests the current page and advances the counter, and ServiceInformationCallback
 * appends the results. Pull-to-refresh and two EventBus messages both reset to page 1, clear the
 * list and fetch again. The fragment registers with EventBus in initViews and unregisters in
 * onDestroy.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.ServiceInformationRecAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务资料
 */
public class ServiceInformationFragment extends BaseFragment {
    private static final String TAG = "ServiceInformationFragment";
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ServiceInformationRecAdapter adapter;
    /**
     * The 1-based next page to fetch. initData advances it and ServiceInformationCallback steps it
     * back on error.
     */
    int page = 1;
    /**
     * Sent as the limit parameter, so each page holds at most six items.
     */
    private int pageSize = 6;
    private int categoryId;

    public ServiceInformationFragment() {
    }

    /**
     * @param categoryId 服务资料分类id
     */
    public static ServiceInformationFragment newInstance(int categoryId) {

        Bundle args = new Bundle();

        ServiceInformationFragment fragment = new ServiceInformationFragment();
        // The key "id" must match the getInt call in initViews.
        args.putInt("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_information;
    }

    @Override
    protected void initViews(View root) {
        // Must pair with the unregister in onDestroy; otherwise EventBus keeps delivering events
        // to a dead fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Requires creation through newInstance, because the no-argument constructor leaves the
        // arguments null.
        categoryId = getArguments().getInt("id");
        recyclerView = root.findViewById(R.id.fragment_service_information_recView);
        refreshLayout = root.findViewById(R.id.fragment_service_information_refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ServiceInformationRecAdapter(R.layout.item_service_information);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_no_publish);
    }

    /**
     * POSTING runs this on the poster's thread. It touches the adapter and views, so events must
     * be posted from the main thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventBusBean eventBean) {
        // Calls equals on the message itself, so a message built with null would throw here.
        if (eventBean.getMsg().equals(EventBusBean.REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT)
                || eventBean.getMsg().equals(EventBusBean.REFRESH_RESOURCE_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT)) {
            // Order matters: the page is reset before initData so the request is for page 1, and
            // the data is cleared first so old rows do not mix with the new ones.
            page = 1;
            adapter.clearData();
            initData();
            refreshLayout.finishRefresh();
            // Re-enables load-more in case an earlier empty page had switched it off.
            refreshLayout.setNoMoreData(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 通过服务资料分类的id来获取相关的数据
     * 拼接：?category_id=11&page=3&limit=6
     */
    @Override
    protected void initData() {
        // Example: with category 5 and page 1 the request asks for page 1 with limit 6, and page
        // becomes 2.
        String requestUrl = String.format("https://www.backend.example/dream/getlist?category_id=%d&page=%d&limit=%d",
                categoryId, page++, pageSize);
        OkHttpUtils.get()
                .url(requestUrl)
                .build()
                .execute(new ServiceInformationCallback(this));
    }

    @Override
    protected void initListeners() {
        // Each listener receives this fragment, so it can reach page, adapter and refreshLayout
        // directly.
        refreshLayout.setOnRefreshLoadMoreListener(new ServiceInformationRefreshListener(this));
        adapter.setOnItemClickListener(new ServiceInfoItemClickListener(this));
    }

}
