/*
 * Serves a fixed list of fragments as view pager pages, with one tab title per page taken from a
 * parallel array. The fragment at index i is paired with titles[i], so the array needs at least as
 * many entries as the list.
 */
package com.talnevex.treasure.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment tabs适配器
 */

public class FragmentTabsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments=new ArrayList<>();
    private String[] titles;
    public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragments=fragmentList;
        this.titles=titles;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
