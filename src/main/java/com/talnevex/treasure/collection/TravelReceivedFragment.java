/*
 * Shows travel entries in a two-column staggered grid, six per request, with pull to refresh, load
 * more and taps that open an entry's web page. initData sends the request, and
 * TravelReceivedResponseCallback passes each page to showItems, which replaces or appends
 * according to replaceData. page, replaceData, items and refreshLayout are package-private for
 * that callback and for TravelReceivedRefreshListener. Two EventBus messages, which HomeFragment
 * also handles, restart the list at page 1.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.adapter.recyclerview.TravelReceivedRecAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.TravelReceivedBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelReceivedFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "TravelReceivedFragment";

    public static TravelReceivedFragment newInstance() {
        Bundle args = new Bundle();
        TravelReceivedFragment fragment = new TravelReceivedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the last non-empty page received, set by the callback just before showItems. It is not
     * the full list on screen.
     */
    List<TravelReceivedBean.ItemBean.DataBean> items;
    private TravelReceivedRecAdapter adapter;

    boolean replaceData = true;
    /**
     * Holds the next page to request. initData advances it, refresh and the refresh events reset
     * it to 1, and a failed load more steps it back.
     */
    int page = 1;
    /**
     * Sent as the limit with every request.
     */
    private int pageSize = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventBusBean result) {
        if (result.getMsg().equals("refresh_travel_received_fragment") ||
                result.getMsg().equals("refresh_travel_received_fragment_except_resource_and_pub_collection_fragment")
                ) {
            // Both fields are set before initData because the callback reads replaceData only when
            // the page arrives.
            page = 1;
            replaceData = true;
            initData();
            // The layout is finished while the request is still in flight, and no-more-data is
            // cleared so load more works again after an earlier empty page.
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_travel_received;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.fragment_travel_received_recView);
        refreshLayout = view.findViewById(R.id.fragment_travel_received_refreshLayout);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        adapter = new TravelReceivedRecAdapter(R.layout.item_travel_received);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // For example, with page at 1 the request asks for page=1&limit=6 and leaves page at 2, so
        // the next load more asks for page 2.
        OkHttpUtils.get().url(String.format("https://api.example/travel/getlist?page=%d&limit=%d", page++, pageSize)).build().execute(new TravelReceivedResponseCallback(this));
    }

    void showItems(List<TravelReceivedBean.ItemBean.DataBean> items) {
        if (replaceData) {
            // setNewData swaps in this page as the whole list, while addData puts it after the
            // rows already shown.
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new TravelReceivedRefreshListener(this));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The row comes from the clicked adapter, and a null item ends the tap without effect.
        TravelReceivedBean.ItemBean.DataBean item = (TravelReceivedBean.ItemBean.DataBean) baseQuickAdapter.getItem(position);
        if (item != null) {
            int id = item.getId();
            Logger.t(TAG).d(id);
            Intent intent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
            // The template's placeholders include user id and token, while only the entry id is
            // sent, as a string extra.
            intent.putExtra("url", "https://static.example/H5/appH5/distlvhuo/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
            intent.putExtra("id", String.valueOf(id));
            startActivity(intent);
        }
    }
}
