/*
 * Builds the message screen as three tabs in a ViewPager: MessageFragment, NotificationFragment
 * and a RongIM conversation list, with titles from the message_tab string array. The conversation
 * list fragment is created once and cached, with a custom adapter and a URI that names the
 * conversation types it covers.
 */
package com.talnevex.treasure.activity;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.RongConversationAdapter;
import com.talnevex.treasure.adapter.pager.FragmentTabsAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.collection.MessageFragment;
import com.talnevex.treasure.collection.NotificationFragment;
import com.talnevex.treasure.listener.ConversationBehaviorListener;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {
    private static final String TAG = InformationActivity.class.getSimpleName();
    private TextView titleView;

    private XTabLayout tabLayout;
    private ViewPager viewPager;

    private ConversationListFragment conversationFragment = null;
    private Conversation.ConversationType[] conversationTypes = null;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.common_toolbar_title);
        titleView.setText(R.string.message);

        tabLayout = findViewById(R.id. activity_information_xTab);
        viewPager = findViewById(R.id.activity_information_viewPager);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();

        // Clears old entries, so a second initData call rebuilds three tabs instead of appending
        // three more.
        if (fragments.size() != 0) {
            fragments.clear();
        }
        fragments.add(MessageFragment.newInstance());
        fragments.add(NotificationFragment.newInstance());
        fragments.add(createConversationFragment());
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(fm, fragments, getResources().getStringArray(R.array.message_tab));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps two pages on each side of the current one alive, so with three tabs
        // all fragments stay loaded while the user switches.
        viewPager.setOffscreenPageLimit(2);
    }

    private Fragment createConversationFragment() {
        // The behaviour listener is registered on RongIM on every call, before the cache check;
        // only the fragment itself is reused.
        ConversationListFragment fragment;
        //会话列表自定义监听
        RongIM.setConversationListBehaviorListener(new ConversationBehaviorListener());
        //会话列表定制
        if (conversationFragment == null) {
            fragment = new ConversationListFragment();
            fragment.setAdapter(new RongConversationAdapter(RongContext.getInstance()));
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //私聊
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                    .build();
            conversationTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.PUBLIC_SERVICE,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    Conversation.ConversationType.SYSTEM
            };
            fragment.setUri(uri);
            // Once cached, later calls return this same fragment without setting its adapter or
            // URI again.
            conversationFragment = fragment;
        } else {
            fragment = conversationFragment;
        }
        return fragment;
    }

    @Override
    protected void initListeners() {
        // Back is handled by InformationBackListener, which is given this screen.
        findViewById(R.id.common_toolbar_back).setOnClickListener(new InformationBackListener(InformationActivity.this));
    }
}
