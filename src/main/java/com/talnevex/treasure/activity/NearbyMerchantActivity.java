/*
 * Shows a paged list of merchants for one destination and lets the user call a merchant or open
 * its detail screen. initViews reads destination_id and type from the launching intent and builds
 * the list and a bottom-sheet dialog, so it must run before initData, which puts both values and
 * the current page into the list request. The response goes to NearbyMerchantCallback, and refresh
 * and load-more go to NearbyMerchantRefreshListener; each is given this activity. Tapping a child
 * view of a row fills the dialog with the merchant's phone or a placeholder, and tapping the row
 * opens MerchantDetailActivity.
 */
package com.talnevex.treasure.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.NearbyMerchantRecAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.NearbyMerchantBean;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.util.CallUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

public class NearbyMerchantActivity extends BaseActivity implements View.OnClickListener ,BaseQuickAdapter.OnItemChildClickListener ,BaseQuickAdapter.OnItemClickListener{

    private static final String TAG = "NearbyMerchantActivity";

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    NearbyMerchantRecAdapter adapter;
    /**
     * Page number for the next list request; it starts at 1 and initData advances it each time it
     * builds a request.
     */
    int page;

    private BetterBottomSheetDialog dialog;
    private TextView phoneNumView;
    private TextView cancelView;
    private View dialogView;

    /**
     * Set each time the dialog is filled, so onClick can tell a real number in phoneNumView from
     * the placeholder text and dials only a real number.
     */
    private boolean hasPhone;

    private String destinationId,type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_merchant;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        destinationId = intent.getStringExtra("destination_id");
        type = intent.getStringExtra("type");
        // Reset here so the first request asks for page 1.
        page = 1;

        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        titleView.setText(R.string.nearby_merchant);
        recyclerView = findViewById(R.id.activity_nearby_merchant_recView);
        refreshLayout = findViewById(R.id.activity_nearby_merchant_refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new NearbyMerchantRecAdapter(R.layout.item_nearby_merchant);
        recyclerView.setAdapter(adapter);

        initDialog();
    }

    @SuppressLint("InflateParams")
    private void initDialog(){
        // Inflated with no parent because the view only becomes the dialog's content in
        // setContentView below.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_nearby_merchant,null);
        phoneNumView = dialogView.findViewById(R.id.dialog_nearby_merchant_phoneNum);
        cancelView = dialogView.findViewById(R.id.dialog_nearby_merchant_cancel);
        dialog = new BetterBottomSheetDialog(this);
        dialog.setContentView(dialogView);
    }

    @Override
    protected void initData() {

        // The page is post-incremented, so the first call requests page=1 and leaves page at 2,
        // and each later call built here asks for the following page.
        OkHttpUtils
                .get()
                .url(String.format("https://www.merchant-guide.example/destination/getdelicacylist?destination_id=%s&type=%s&page=%d",
                        destinationId,type,page++))
                .build()
                .execute(new NearbyMerchantCallback(this));
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        phoneNumView.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new NearbyMerchantRefreshListener(this));
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.dialog_nearby_merchant_phoneNum:
                // When the dialog holds the placeholder, tapping it does nothing and the dialog
                // stays open.
                if (hasPhone){
                    // The number is read back from the view rather than from the list item, so it
                    // is whatever text was last written there.
                    CallUtils.dialPhone(this,phoneNumView.getText().toString().trim());
                    dialog.hideDialog();
                }
                break;
            case R.id.dialog_nearby_merchant_cancel:
                dialog.hideDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NearbyMerchantBean.ItemBean.DataBean item = (NearbyMerchantBean.ItemBean.DataBean)adapter.getItem(position);
        if (item != null){
            // A phone made only of spaces counts as missing: " " trims to "" and takes the
            // placeholder branch.
            if (item.getPhone() != null && !TextUtils.isEmpty(item.getPhone().trim())){
                hasPhone = true;
                showPhoneDialog(item.getPhone());
            }else {
                hasPhone = false;
                // If the dialog is already open, its text is left as it is, even though hasPhone
                // has already been updated.
                if (!dialog.isShowing()){
                    phoneNumView.setText(R.string.no_phone_temporary);
                    dialog.show();
                }
            }
        }
    }

    private void showPhoneDialog(String phone){
        // Same guard as the placeholder case: an open dialog keeps the number it already shows.
        if (!dialog.isShowing()){
            phoneNumView.setText(phone);
            dialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NearbyMerchantBean.ItemBean.DataBean item = (NearbyMerchantBean.ItemBean.DataBean)adapter.getItem(position);
        if (item != null){
            int id = item.getId();
            Intent intent = new Intent(this,MerchantDetailActivity.class);
            // The numeric id is sent as a string extra, so id 42 becomes "42" under delicacy_id.
            intent.putExtra("delicacy_id",String.valueOf(id));
            startActivity(intent);
        }
    }
}
