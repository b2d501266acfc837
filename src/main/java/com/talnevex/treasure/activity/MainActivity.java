/*
 * Keeps four tab fragments in one container and switches between them by showing one and hiding
 * the rest, driven by the bottom RadioGroup and by EventBus skip events. initViews registers for
 * events and creates or recovers the fragments, initData shows the home tab, and initListeners
 * attaches the tab and button listeners. currentTab records the visible fragment, so selecting it
 * again does nothing. The EventBus registration lasts until onDestroy.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.collection.CircleFragment;
import com.talnevex.treasure.collection.HomeFragment;
import com.talnevex.treasure.collection.MyFragment;
import com.talnevex.treasure.collection.ResourcesFragment;
import com.talnevex.treasure.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: four tabs (home, circle, resources, my) above a bottom bar, and the entries to the
 * screens nothing else opens (post a resource, post a travel, the map).
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Radio button ids in the same order as the fragments array, so one index links a button to
     * its fragment; TAB_CIRCLE and TAB_RESOURCES are indexes into both.
     */
    private static final int[] TAB_IDS = {R.id.activity_main_tab_home, R.id.activity_main_tab_circle,
            R.id.activity_main_tab_resources, R.id.activity_main_tab_my};
    private static final int TAB_CIRCLE = 1;
    private static final int TAB_RESOURCES = 2;

    /**
     * All four are added at start (the others hidden), so the circle page can move its pager on a
     * skip event before it was ever shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup tabGroup;
    /**
     * -1 means no tab has been shown yet, so the first showTab call always runs, since every real
     * index is 0 to 3.
     */
    int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        tabGroup = findViewById(R.id.activity_main_tabs);
        FragmentManager fm = getSupportFragmentManager();
        // Fragments restored after a recreation are found by tag rather than added twice.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
        }
        // Only the first slot is checked: a null there is taken to mean a fresh start, and all
        // four fragments are created, added under the tags tab0 to tab3 and hidden.
        if (fragments[0] == null) {
            fragments[0] = HomeFragment.newInstance();
            fragments[1] = CircleFragment.newInstance();
            fragments[2] = ResourcesFragment.newInstance();
            fragments[3] = MyFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.activity_main_container, fragments[i], "tab" + i).hide(fragments[i]);
            }
            // commitNow applies the adds synchronously, so a later showTab finds all four
            // fragments already attached.
            ft.commitNow();
        }
    }

    @Override
    protected void initData() {
        // Home is the starting tab; showTab also checks its radio button.
        showTab(0);
    }

    @Override
    protected void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.activity_main_post_resource).setOnClickListener(this);
        findViewById(R.id.activity_main_post_travel).setOnClickListener(this);
        findViewById(R.id.activity_main_map).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each skip event checks the matching radio button, which calls onCheckedChanged and so
     * showTab; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EventBusBean event) {
        // The circle fragment moves its own pager to the master or travel page.
        if (EventBusBean.SKIP_TO_MASTER_LIST.equals(event.getMsg())
                || EventBusBean.SKIP_TO_TRAVEL_RECEIVED_LIST.equals(event.getMsg())) {
            tabGroup.check(TAB_IDS[TAB_CIRCLE]);
        } else if (EventBusBean.SKIP_TO_RESOURCE_LIST.equals(event.getMsg())) {
            tabGroup.check(TAB_IDS[TAB_RESOURCES]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is looked up in TAB_IDS to find the index; an unknown id shows nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    void showTab(int index) {
        // Selecting the tab that is already visible does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commitNow();
        // currentTab is set before the check below because tabGroup.check fires onCheckedChanged,
        // which calls showTab again with the same index; the early return then stops that nested
        // call instead of repeating the transaction.
        currentTab = index;
        tabGroup.check(TAB_IDS[index]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_main_post_resource:
                startLoggedIn(PostInformationActivity.class);
                break;
            case R.id.activity_main_post_travel:
                startLoggedIn(TravelReceivedActivity.class);
                break;
            case R.id.activity_main_map:
                // The map opens without any login check.
                startActivity(new Intent(this, MapActivity.class));
                break;
        }
    }

    /**
     * Posting needs a token, so a logged-out user is sent to the login screen first.
     */
    private void startLoggedIn(Class<?> screen) {
        // With null as the default, a missing token and an empty one are both treated as logged
        // out.
        if (TextUtils.isEmpty(PrefsUtils.getString(this, "token", null))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, screen));
        }
    }
}
