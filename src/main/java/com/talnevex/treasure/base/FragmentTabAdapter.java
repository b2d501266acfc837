package com.talnevex.treasure.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talnevex.treasure.adapter.pager.FragmentTabsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment tabs adapter taking the pages and their titles as lists.
 */
public class FragmentTabAdapter extends FragmentTabsAdapter {

    public FragmentTabAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        // Copies the pages into a Fragment list and the titles into an array, the forms the parent
        // constructor takes.
        super(fm, new ArrayList<Fragment>(fragments), titles.toArray(new String[0]));
    }
}
