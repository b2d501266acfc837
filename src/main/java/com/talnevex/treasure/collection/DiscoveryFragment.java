/*
 * Shows a paged list of discovery entries in a ListView inside a SmartRefreshLayout. Each initData
 * call requests one page over HTTP and hands the reply to DiscoveryListCallback. Refresh,
 * load-more and item taps are handled by separate listener classes that each receive this
 * fragment. Those classes reach the package-private fields directly.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.DiscoveryListAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DiscoveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DiscoveryFragment extends BaseFragment {

    private ListView listView;
    /**
     * These fields are package-private so the callback and listener classes in this package can
     * read and update them.
     */
    SmartRefreshLayout refreshLayout;
    DiscoveryListAdapter adapter;
    /**
     * The 1-based number of the next page to request. initData post-increments it, so the first
     * call asks for page 1 and leaves 2 here.
     */
    int page = 1;

    public DiscoveryFragment() {
    }

    public static DiscoveryFragment newInstance() {
        // The argument bundle is left empty; nothing is passed in.
        Bundle args = new Bundle();
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initViews(View root) {
        listView = root.findViewById(R.id.fragment_discovery_listView);
        refreshLayout = root.findViewById(R.id.fragment_discovery_refreshLayout);
        // Created here and attached before initListeners runs, so the click listener always finds
        // an adapter.
        adapter = new DiscoveryListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Example: with page at 3 the URL ends in page=3, and page becomes 4 for the next load.
        String requestUrl = String.format("https://www.backend.example/discover/getlist?page=%d", page++);
        OkHttpUtils.get()
                .url(requestUrl)
                .build()
                .execute(new DiscoveryListCallback(this));
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new DiscoveryRefreshListener(this));
        listView.setOnItemClickListener(new DiscoveryItemClickListener(this));
    }

}
