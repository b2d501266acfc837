/*
 * Shows a merchant's detail page for the delicacy_id passed in the intent. initViews finds the
 * text views and sets up a five-column grid RecyclerView. initData requests the merchant's details
 * over HTTP with that id and passes the response to MerchantDetailCallback. The back button closes
 * the page, and tapping the phone text dials the number it shows. The item handler opens
 * ImageBrowseActivity over the full pictures in contentList.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.MerchantDetailRecAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.MerchantDetailBean;
import com.talnevex.treasure.util.CallUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商家详情
 */
public class MerchantDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

     private ImageView backButton;
     private TextView titleText;
     RecyclerView recyclerView;
     TextView nameText;
     TextView categoryText;
     TextView addressText;
     TextView phoneText;
     TextView introduceText;

     // data
     MerchantDetailRecAdapter recAdapter;
     /**
      * Not assigned in this class, but onItemClick iterates it to build the picture list.
      */
     List<MerchantDetailBean.ItemBean.DataBean.ContentBean> contentList;
     private String delicacyId;

     @Override
     protected int getLayoutId() {
          return R.layout.activity_merchant_detail;
     }

     /**
      * 设置RecycleView
      */
     @Override
     protected void initViews() {
          // Inserted into the request with %s, so a missing extra becomes the text null in the
          // query string.
          delicacyId = getIntent().getStringExtra("delicacy_id");

          // find viewe
          backButton = findViewById(R.id.common_toolbar_back);
          titleText = findViewById(R.id.common_toolbar_title);
          nameText = findViewById(R.id.activity_merchant_detail_name);
          categoryText = findViewById(R.id.activity_merchant_detail_category);
          addressText = findViewById(R.id.activity_merchant_detail_address);
          phoneText = findViewById(R.id.activity_merchant_detail_phone);
          introduceText = findViewById(R.id.activity_merchant_detail_introduce);
          recyclerView = findViewById(R.id.activity_merchant_detail_recView);

          // Five cells per row. setHasFixedSize tells the RecyclerView that adapter changes do not
          // change its own size, so it can skip a full relayout.
          GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
          recyclerView.setLayoutManager(layoutManager);
          recyclerView.setHasFixedSize(true);
          titleText.setText(R.string.detail);
     }

     @Override
     protected void initData() {
          // 发送网络请求
          OkHttpUtils.get().url(String.format("https://www.city-guide.example/destination/getdelicacyinfo?delicacy_id=%s", delicacyId)).build().execute(new MerchantDetailCallback(this));
     }

     @Override
     protected void initListeners() {
          backButton.setOnClickListener(this);
          // The phone text is clickable and leads to callPhone through onClick.
          phoneText.setOnClickListener(this);
     }

     @Override
     public void onClick(View v) {
          switch (v.getId()) {
               case R.id.common_toolbar_back:
                    finish();
                    break;
               case R.id.activity_merchant_detail_phone:
                    callPhone();
                    break;
               default:
                    break;
          }
     }

     /**
      * base quick adapter的itemviewclick监听
      *
      * @param adapter
      * @param view
      * @param position
      */
     @Override
     public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          List<String> images = new ArrayList<>();
          // One full picture per content entry, in list order, so the list and the tapped position
          // are sent together.
          for (MerchantDetailBean.ItemBean.DataBean.ContentBean bean : contentList) {
               images.add(bean.getFull_pic());
          }

          Intent intent = new Intent(this, ImageBrowseActivity.class);
          // The cast holds because images is created as an ArrayList just above; the count and
          // isSingle false go with it.
          intent.putStringArrayListExtra("images", (ArrayList<String>) images);
          intent.putExtra("position", position);
          intent.putExtra("num", images.size());
          intent.putExtra("isSingle", false);
          startActivity(intent);
     }

     // 打电话
     private void callPhone() {
          // The shown text is trimmed and dialled only when it is non-empty, so a blank phone
          // field makes the tap do nothing.
          String number = phoneText.getText().toString().trim();
          if (!TextUtils.isEmpty(number)) {
               CallUtils.dialPhone(this, number);
          }
     }
}
