/*
 * Reads the destination id from the intent, requests that destination's info from the city guide
 * service and lets DestinationCallback fill a list whose header holds the cover, name, pinyin and
 * banner. The fields are package-private so the callback, in the same package, can write into the
 * header views and the adapter after the request returns.
 */
package com.talnevex.treasure.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.DestinationAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.DestinationBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Destination page: cover, name and pinyin, a banner of extensions and the sections (guides,
 * hotels, food), all filled by DestinationCallback.
 */
public class DestinationActivity extends BaseActivity {

    String destinationId;
    ImageView coverImage;
    TextView nameText;
    TextView pinyinText;
    RollPagerView rollPagerView;
    DestinationAdapter contentAdapter;
    List<DestinationBean.ItemBeanX.DataBean.ExtensionBean> extensionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destination;
    }

    @Override
    protected void initViews() {
        // A missing extra leaves the id null, and String.format then puts the text null into the
        // query.
        destinationId = getIntent().getStringExtra("destination_id");
        ((TextView) findViewById(R.id.common_toolbar_title)).setText(R.string.screens_destination);
        ListView listView = findViewById(R.id.activity_destination_listView);
        // Inflated with the list as parent but not attached, so the header takes the list's layout
        // params; addHeaderView is then called before setAdapter, the order older platform
        // ListViews require.
        View header = getLayoutInflater().inflate(R.layout.header_destination, listView, false);
        coverImage = header.findViewById(R.id.header_destination_cover);
        nameText = header.findViewById(R.id.header_destination_name);
        pinyinText = header.findViewById(R.id.header_destination_pinyin);
        rollPagerView = header.findViewById(R.id.header_destination_rollPager);
        listView.addHeaderView(header);
        contentAdapter = new DestinationAdapter(this);
        listView.setAdapter(contentAdapter);
    }

    @Override
    protected void initData() {
        // The request is asynchronous: the header and list stay empty until DestinationCallback
        // receives the reply.
        OkHttpUtils.get()
                .url(String.format("https://www.city-guide.example/destination/info?destination_id=%s", destinationId))
                .build()
                .execute(new DestinationCallback(this));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.common_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
