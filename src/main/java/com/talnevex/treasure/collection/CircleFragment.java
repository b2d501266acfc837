/*
 * Shows three tabbed lists (discovery, travel received, master) in a ViewPager, using this
 * fragment's child fragment manager and taking tab titles from a string array. The fragment
 * listens on the default EventBus from onCreate to onDestroy and switches tabs when another screen
 * posts one of two messages. BaseFragment calls getLayoutId, then initViews, initData and
 * initListeners. The pager setup in initData relies on the views that initViews finds.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.pager.FragmentTabsAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment {


    private XTabLayout tabLayout;
    private ViewPager viewPager;

    public static CircleFragment newInstance() {
        Bundle args = new Bundle();
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime and is paired with unregister in
        // onDestroy. The handler uses viewPager, which is set only once initViews has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEvent(EventBusBean result) {
        // The indexes follow the order in which initData adds the fragments: 0 is discovery, 1 is
        // travel received and 2 is master. Reordering that list means changing these numbers.
        // Messages that match neither case are ignored.
        if (result.getMsg().equals("event_bus_skip_to_master_list")) {
            viewPager.setCurrentItem(2);
        }
        if (result.getMsg().equals("event_bus_skip_to_travel_received_list")){
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taicen_circle;
    }

    @Override
    protected void initViews(View view) {
        tabLayout = view.findViewById(R.id.fragment_taicen_circle_xTab);
        viewPager = view.findViewById(R.id.fragment_taicen_circle_viewPager);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    @Override
    protected void initData() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DiscoveryFragment.newInstance());
        fragments.add(TravelReceivedFragment.newInstance());
        fragments.add(MasterFragment.newInstance());
        // Titles are matched to pages by position, so the string array must list them in the same
        // order as the fragments.
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(fm, fragments, getResources().getStringArray(R.array.tai_cen_circle_tab));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 3 keeps every page alive once created. Switching tabs
        // therefore keeps each list's loaded rows and paging state.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initListeners() {

    }
}
