/*
 * Shows resource categories as tabs over a ViewPager. initData fetches the categories, and
 * ResourcesCategoryCallback passes them to setupPages. setupPages creates one
 * ServiceInformationFragment per category, keyed by its id and titled by its name. Tabs exist only
 * after that reply, so the pager stays empty until it arrives.
 */
package com.talnevex.treasure.collection;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.base.FragmentTabAdapter;
import com.talnevex.treasure.bean.ResourcesCategoryBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资源
 */
public class ResourcesFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private ViewPager viewPager;

    public ResourcesFragment() {
    }

    public static ResourcesFragment newInstance() {

        Bundle args = new Bundle();

        ResourcesFragment fragment = new ResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resources;
    }

    @Override
    protected void initViews(View root) {
        tabLayout = root.findViewById(R.id.fragment_resources_xTab);
        viewPager = root.findViewById(R.id.fragment_resources_viewPager);
        // Centres the tabs instead of filling the width.
        tabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .get()
                .url("https://www.backend.example/dream/category")
                .build()
                .execute(new ResourcesCategoryCallback(this));
    }

    /**
     * List order sets tab order. Example: categories [A with id 3, B with id 7] give tab 0 titled
     * A showing category 3, and tab 1 titled B showing category 7.
     */
    void setupPages(List<ResourcesCategoryBean.ItemBean.DataBean> dataBeans) {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();

        // The child fragment manager is used because the pages are nested inside this fragment, so
        // they follow its lifecycle.
        FragmentManager fm = getChildFragmentManager();

        for (int i = 0; i < dataBeans.size(); i++) {
            // Inserting at i, which always equals the current size, acts as an append; titles and
            // fragments stay index-aligned.
            pageTitles.add(i, dataBeans.get(i).getName());
            fragments.add(i, ServiceInformationFragment.newInstance(dataBeans.get(i).getId()));
        }

        // Each call builds a fresh adapter, so a second call replaces all existing pages.
        FragmentTabAdapter adapter = new FragmentTabAdapter(fm, fragments, pageTitles);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab layout can take its titles from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }

}
