/*
 * Shows the master list one page per request, sending no page size. Pull to refresh and load more
 * are wired through MasterRefreshListener, and a tap opens the master's detail screen.
 * refreshLayout, adapter and page are package-private so those listeners and MasterListCallback
 * can drive them.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.MasterListAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

public class MasterFragment extends BaseFragment {

    private static final String TAG = "MasterFragment";

    public static MasterFragment newInstance() {
        Bundle args = new Bundle();
        MasterFragment fragment = new MasterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private ListView listView;
    SmartRefreshLayout refreshLayout;

    MasterListAdapter adapter;

    /**
     * Holds the next page to request. initData sends and advances it, a failed request steps it
     * back, and refresh resets it to 1.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master;
    }

    @Override
    protected void initViews(View view) {
        listView = view.findViewById(R.id.fragment_master_listView);
        refreshLayout = view.findViewById(R.id.fragment_master_refreshLayout);

        adapter = new MasterListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Log.d(TAG, "initData: page--"+page);
        // Post-increment puts the current value in the URL and then moves on. For example, the
        // first call asks for page 1 and leaves page at 2.
        OkHttpUtils.get().url(String.format("https://api.example/master/getlist?page=%d", page++))
                .build().execute(
                new MasterListCallback(this)
        );
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new MasterRefreshListener(this));
        listView.setOnItemClickListener(new MasterItemClickListener(this));

    }

}
