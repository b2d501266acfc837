/*
 * Shows the home page list, fetched in one unpaged request whose rows HomePageCallback appends to
 * the adapter. The fragment is registered on the default EventBus for its lifetime. It reloads
 * when any of four refresh messages arrives, two of which TravelReceivedFragment also handles.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.HomePageAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {


    private ListView listView;
    /**
     * Package-private so that HomePageCallback can append the parsed rows.
     */
    HomePageAdapter adapter;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);//EventBus
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEvent(EventBusBean event) {

        if (event.getMsg().equals("refresh_travel_received_fragment") ||
                event.getMsg().equals("refresh_travel_received_fragment_except_resource_and_pub_collection_fragment") ||
                event.getMsg().equals("refresh_resource_and_pub_collection_fragment") ||
                event.getMsg().equals("refresh_resource_fragment_except_resource_and_pub_collection_fragment")

                ) {
            // The list is cleared first because the callback only appends; without this step, a
            // reload would show every row twice.
            adapter.clear();
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view) {
        listView = view.findViewById(R.id.fragment_home_listViewId);
        adapter = new HomePageAdapter(getActivity());
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // No page parameter is sent, so each call fetches the whole home list, and the response
        // goes to a callback tied to this fragment.
        OkHttpUtils.get().url("https://api.example/homepage/index").build().execute(
                new HomePageCallback(this)
        );
    }

    @Override
    protected void initListeners() {

    }
}
