/*
 * Shows a paged vertical list for the destination id passed in the intent, with the toolbar titled
 * by the passed name. initData requests one page and advances the page counter. A refresh and
 * load-more listener and a list callback, both given this activity, handle the later loads and
 * their results. An optional start position from the intent is scrolled to once during setup.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.RaidersRecAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

public class RaidersActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RaidersActivity";

    private ImageView backButton;
    private TextView titleView;
    private String destinationId;
    private String raidersName;
    RecyclerView recView;
    SmartRefreshLayout refreshLayout;
    RaidersRecAdapter recAdapter;

    /**
     * Next page to request; it starts at 1 and is advanced each time a request URL is built.
     */
    int page = 1;
    private int scrollPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raiders;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // All extras are optional: a missing name leaves the toolbar title as it is, and
        // scrollToPosition defaults to 0.
        if (intent != null) {
            destinationId = intent.getStringExtra("id");
            raidersName = intent.getStringExtra("name");
            scrollPosition = getIntent().getIntExtra("scrollToPosition", 0);
        }

        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        if (raidersName != null) {
            titleView.setText(raidersName);
        }

        recView = findViewById(R.id.activity_raiders_recView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, manager.getOrientation());
        recView.setLayoutManager(manager);
        recView.addItemDecoration(itemDecoration);
        recView.setHasFixedSize(true);
        // Position 0 is the top already, so only a non-zero position triggers a scroll.
        if (scrollPosition != 0) {
            recView.scrollToPosition(scrollPosition);
        }
        refreshLayout = findViewById(R.id.activity_raiders_refreshLayout);
    }

    @Override
    protected void initData() {
        OkHttpUtils.get()
                .url(String.format("https://www.app-server.example/raiders/getlist?destination_id=%s&page=%d", destinationId, page++))
                .build()
                .execute(new RaidersListCallback(this));
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        // Both pull-to-refresh and load-more go to RaidersRefreshListener.
        refreshLayout.setOnRefreshLoadMoreListener(new RaidersRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any click closes the screen.
        finish();
    }

}
