/*
 * Shows one master's detail page behind a collapsing app bar. initViews reads the id from the
 * intent, finds the views and attaches a MasterDetailAdapter to the list. initData requests that
 * master's details over HTTP and passes the response to MasterDetailCallback, which is given this
 * activity. As the app bar scrolls, the status bar font, back icon and right text colour switch
 * between a light and a dark scheme. Tapping a content item opens ImageBrowseActivity on the full
 * pictures in masterData.
 */
package com.talnevex.treasure.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.MasterDetailAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.MasterDetailBean;
import com.talnevex.treasure.custom.CustomListView;
import com.talnevex.treasure.listener.ItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 需要在AppbarLayout上加上监听才能实现Toolbar的动态变化
 */
public class MasterDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ItemClickListener {

     private Toolbar toolbar;
     private AppBarLayout appBarLayout;
     private ImageView backButton;
     ImageView headPicImage;
     ImageView masterHeadImage;
     TextView nameText;
     TextView introText;
     TextView cateNameText;
     private TextView rightText;
     private CustomListView listView;

     // data
     MasterDetailAdapter contentAdapter;
     /**
      * Not assigned in this class; while it is null, onItemClick opens the browser with an empty
      * list.
      */
     MasterDetailBean.ItemBean.DataBean masterData;
     private int masterId;

     @Override
     protected int getLayoutId() {
          return R.layout.activity_master_detail;
     }

     /**
      * Toolbar通常情况下会和AppBarLayout联合使用，作为其子控件使用。
      * Toolbar比ActionBar在使用上更加灵活多样，可以实现任意位置，任意样式的设计。
      */
     @Override
     protected void initViews() {
          // A missing extra falls back to id 1, so the page always requests some master.
          masterId = getIntent().getIntExtra("id", 1);
          // find view
          toolbar = findViewById(R.id.activity_master_detail_toolbar);
          rightText = findViewById(R.id.activity_master_detail_right);
          immersionBar.transparentStatusBar() // 透明状态栏
            .fitsSystemWindows(false)
            .titleBar(toolbar) // 标题遮罩
            .statusBarDarkFont(false) // 状态栏字体是白色
            .init();
          backButton = findViewById(R.id.activity_master_detail_back);
          headPicImage = findViewById(R.id.activity_master_detail_headPic);
          masterHeadImage = findViewById(R.id.activity_master_detail_masterHead);
          nameText = findViewById(R.id.activity_master_detail_name);
          introText = findViewById(R.id.activity_master_detail_intro);
          cateNameText = findViewById(R.id.activity_master_detail_cateName);
          listView = findViewById(R.id.activity_master_detail_listView);
          // 滑动置顶
          listView.setFocusable(false);
          // The adapter is created before initListeners runs, which registers this activity as its
          // item listener.
          contentAdapter = new MasterDetailAdapter(this);
          listView.setAdapter(contentAdapter);
          appBarLayout = findViewById(R.id.activity_master_detail_appBar);
          // SDK埋点
          com.umeng.analytics.MobclickAgent.onEvent(this, "circleoftaishan_expertopen");
     }

     /**
      * init data
      */
     @SuppressLint("DefaultLocale")
     @Override
     protected void initData() {
          // get
          OkHttpUtils.get().url(String.format("https://www.city-guide.example/master/masterinfo?master_id=%d", masterId)).build().execute(new MasterDetailCallback(this));
     }

     /**
      * init listener
      */
     @Override
     protected void initListeners() {
          backButton.setOnClickListener(this);
          appBarLayout.addOnOffsetChangedListener(this);
          contentAdapter.setListener(this);
     }

     @Override
     public void onClick(View v) {
          finish();
     }

     /**
      * 当布局的状态或UI中的位置有变化时，就会出发该回调
      *
      * @param appBarLayout
      * @param verticalOffset
      */
     @Override
     public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so
          // negating it gives the distance scrolled. Up to 100 px keeps the light icons; for
          // example, an offset of -150 gives 150 and switches to the dark scheme.
          int newScroll = -verticalOffset;
          if (newScroll >= 0 && newScroll <= 100) {
               immersionBar.statusBarDarkFont(false).init();
               backButton.setImageResource(R.mipmap.btn_back);
               rightText.setTextColor(getResources().getColor(R.color.colorWhite));
          } else {
               immersionBar.statusBarDarkFont(true).init();
               backButton.setImageResource(R.mipmap.icon_back);
               rightText.setTextColor(getResources().getColor(R.color.medium_level_character_color_77));
          }
     }

     /**
      * 回调函数
      */
     @Override
     public void onItemClick(View view, int position) {
          List<String> images = new ArrayList<>();
          if (masterData != null) {
               // One full picture per content entry, in list order, and position is passed on
               // unchanged as the starting index.
               for (MasterDetailBean.ItemBean.DataBean.ContentBean bean : masterData.getContent()) {
                    images.add(bean.getFull_pic());
               }
          }

          // start
          Intent intent = new Intent(this, ImageBrowseActivity.class);
          // The cast holds because images is created as an ArrayList just above. The count and
          // isSingle false are sent along with the list.
          intent.putStringArrayListExtra("images", (ArrayList<String>) images);
          intent.putExtra("position", position);
          intent.putExtra("num", images.size());
          intent.putExtra("isSingle", false);
          startActivity(intent);
     }
}
