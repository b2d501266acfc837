/*
 * Shows a paged list of videos fetched from the server, loading each further page when the refresh
 * layout asks for it. Tapping a row opens ImageDetailActivity with that row's title, url, pic,
 * content and id as extras.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.ImageListAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.ImageListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

public class ImagesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backView;
    private TextView titleView;
    private ListView listView;

    ImageListAdapter adapter;
    SmartRefreshLayout refreshLayout;
    /**
     * The next page to request; it starts at 1 and grows by one per request.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_images;
    }

    @Override
    protected void initViews() {
        backView = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        titleView.setText(getString(R.string.video_list));

        listView = findViewById(R.id.activity_images_listView);
        refreshLayout = findViewById(R.id.activity_images_refreshLayout);

        adapter = new ImageListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // page++ sends the current value and then advances it: the first call asks for page=1 and
        // leaves page at 2, so each later call asks for the following page.
        OkHttpUtils.get()
                .url(String.format("https://www.app-server.example/video/getlist?page=%d", page++))
                .build()
                .execute(new ImagesCallback(ImagesActivity.this));
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(this);
        // Pulls and load-more requests are handled by ImagesRefreshListener, which is given this
        // screen.
        refreshLayout.setOnRefreshLoadMoreListener(new ImagesRefreshListener(ImagesActivity.this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageListBean.ItemBean.DataBean dataBean = adapter.getItem(position);
        String title = dataBean.getTitle();
        String url = dataBean.getUrl();
        String pic = dataBean.getPic();
        String content = dataBean.getContent();
        // The id is passed as a String; ImageDetailActivity parses it back to an int for its
        // request.
        String videoId = String.valueOf(dataBean.getId());
        Intent intent = new Intent(ImagesActivity.this, ImageDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("pic", pic);
        intent.putExtra("content", content);
        intent.putExtra("id", videoId);
        startActivity(intent);
    }
}
