/*
 * Shows one list, either the release list or the collection list, depending on the url given to
 * newInstance, and lets the user act on its items. initData posts token, page and limit to that
 * url. PubCollectionCallback parses the reply and calls showData, which replaces the rows while
 * isFirstPage is true and appends them otherwise. Pull to refresh, load more and EventBus messages
 * all lead back to refreshData or initData. A long press stores the item's type and article id in
 * fields and opens the bottom sheet for this list. A click in the sheet then reads those fields to
 * edit, delete or cancel the collection of that item.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.PostDemandActivity;
import com.talnevex.treasure.activity.TravelReceivedActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.adapter.recyclerview.PubCollectionRecAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.PubCollectionBean;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.util.PrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubCollectionFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    private static final String TAG = "PubCollectionFragment";
    /**
     * Package-private so that PubCollectionCallback and PubCollectionRefreshListener can close it
     * and set its no-more-data state.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private String url, token;
    PubCollectionRecAdapter adapter;
    /**
     * True after a refresh and false after a load more. showData reads it to choose between
     * replacing and appending. The callback reads it to decide whether a failed request gives its
     * page number back.
     */
    boolean isFirstPage = true;
    /**
     * 从第一页开始
     */
    int page = 1;
    /**
     * Sent as the limit parameter. The callback also compares the reply size with it: a page with
     * fewer than 6 items marks the list as fully loaded.
     */
    int pageSize = 6;
    /**
     * Holds only the latest page the callback parsed, not every row the adapter shows.
     */
    List<PubCollectionBean.ItemBean.DataBean> dataList;

    //Dialog
    private BetterBottomSheetDialog ownerDialog, collectionDialog;

    private TextView
            // owner dialog textView
            editText, deleteText, cancelText,
            // collection dialog textView
            cancelCollectionText, cancelButton;

    int position;

    /**
     * Set by the last click or long press on an item and read later by the sheet actions, so a
     * sheet click acts on the item that was last touched.
     */
    private String type;
    private int articleId;

    /**
     * Values of an item's type field. TYPE_CANCEL is sent as the type parameter of a collect
     * request to remove the collection.
     */
    private static final String
            TYPE_DREAM = "dream",
            TYPE_TRAVEL = "travel",
            TYPE_DISCOVER = "discover",
            TYPE_CANCEL = "0";

    /**
     * The url goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, and initViews reads it back from there.
     */
    public static PubCollectionFragment newInstance(String url) {
        PubCollectionFragment pubCollectionFragment = new PubCollectionFragment();

        //创建bundle对象
        Bundle bundle = new Bundle();
        //传递的值
        bundle.putString("url", url);
        //绑定到fragment
        pubCollectionFragment.setArguments(bundle);

        return pubCollectionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pub_collection;
    }

    @Override
    protected void initViews(View view) {

        // 接收参数
        Bundle bundle = getArguments();
        // url must have been set through newInstance, because the switches here and in the click
        // handlers call methods on it. A missing token stays null, and initData then sends no
        // request.
        url = bundle.getString("url");

        // 获取token
        token = PrefsUtils.getString(getActivity(), "token", null);

        refreshLayout = view.findViewById(R.id.fragment_pub_collection_refreshLayout);

        //RecyclerView
        recyclerView = view.findViewById(R.id.fragment_pub_collection_recView);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        adapter = new PubCollectionRecAdapter(R.layout.item_pub_collection);
        recyclerView.setAdapter(adapter);
        // The adapter is bound before setEmptyView, which inflates its layout id against the bound
        // RecyclerView.
        adapter.bindToRecyclerView(recyclerView);

        // Only the two known urls get an empty view; with any other url an empty list shows
        // nothing.
        switch (url) {
            case "https://www.treasure-app.example/user/getreleaselist":
                adapter.setEmptyView(R.layout.empty_view_no_publish);
                break;

            case "https://www.treasure-app.example/user/getcollections":
                adapter.setEmptyView(R.layout.empty_view_no_collection);
                break;

            default:
                break;
        }

        initDialogs();
    }

    /**
     * Both sheets are built once here and reused by every long press. Their items reach onClick
     * through initListeners.
     */
    private void initDialogs() {
        // owner
        View ownerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_two_tier, null);
        editText = ownerView.findViewById(R.id.dialog_two_tier_first);
        deleteText = ownerView.findViewById(R.id.dialog_two_tier_second);
        cancelText = ownerView.findViewById(R.id.dialog_two_tier_cancel);

        editText.setText(R.string.edit);
        deleteText.setText(R.string.delete);
        cancelText.setText(R.string.cancel);

        // collection
        View collectionView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nearby_merchant, null);
        cancelCollectionText = collectionView.findViewById(R.id.dialog_nearby_merchant_phoneNum);
        cancelButton = collectionView.findViewById(R.id.dialog_nearby_merchant_cancel);

        cancelCollectionText.setText(R.string.cancel_collection);

        //owner dialog
        ownerDialog = new BetterBottomSheetDialog(getActivity());
        ownerDialog.setContentView(ownerView);

        //collection dialog
        collectionDialog = new BetterBottomSheetDialog(getActivity());
        collectionDialog.setContentView(collectionView);
    }

    /**
     * POSTING runs this on the thread that posted the event. The first check reloads only the
     * release list; the second reloads either list and also records an analytics event. The
     * messages differ, so at most one branch runs for each event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventBusBean bean) {
        if (((bean.getMsg().equals("refresh_resource_and_pub_collection_fragment"))
                || bean.getMsg().equals("refresh_travel_received_fragment")) && url.equals("https://www.treasure-app.example/user/getreleaselist")) {
            refreshData();
        }

        if (bean.getMsg().equals("refresh_collection_fragment")
                || bean.getMsg().equals("login_state_change")) {
            refreshData();
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "login_success");
        }

    }

    final void refreshData() {
        // The view is built once: the token is read again, for the user logged in now.
        token = PrefsUtils.getString(getActivity(), "token", null);
        // Resetting page and isFirstPage before initData makes the request ask for page 1 and
        // makes showData replace the rows instead of appending them.
        page = 1;
        isFirstPage = true;
        initData();
        // The refresh indicator closes as soon as the request is sent, not when its reply arrives.
        // Clearing no-more-data lets load more work again after a short page had set it.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the fragment receives events from creation to
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

        com.orhanobut.logger.Logger.t(TAG).d(page);

        // With no token no request is made and page stays the same. page++ sends the current
        // number and then advances it. A refresh sends 1 and leaves page at 2; the next load more
        // sends 2 and leaves 3. If that load fails, the callback steps back to 2, so page 2 is
        // asked for again.
        if (token != null && !TextUtils.isEmpty(token)) {
            //get data
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("token", token)
                    .addParams("page", String.valueOf(page++))
                    .addParams("limit", String.valueOf(pageSize))
                    .build()
                    .execute(new PubCollectionCallback(this));
        }
    }

    /**
     * For a first page, setNewData drops the old rows; for a later page, addData appends the new
     * rows under them.
     */
    void showData(List<PubCollectionBean.ItemBean.DataBean> list) {
        if (isFirstPage) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    protected void initListeners() {
        // A single listener serves both pull to refresh and load more.
        refreshLayout.setOnRefreshLoadMoreListener(new PubCollectionRefreshListener(this));

        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        editText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        cancelCollectionText.setOnClickListener(this);
        // cancelText and cancelButton match no case in onClick, so they only close their sheet.
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When getItem returns null, nothing opens and type and articleId keep their earlier
        // values.
        PubCollectionBean.ItemBean.DataBean dataBean = (PubCollectionBean.ItemBean.DataBean) adapter.getItem(position);

        com.orhanobut.logger.Logger.t(TAG).json(new Gson().toJson(dataBean));

        if (dataBean != null) {
            type = dataBean.getType();
            articleId = dataBean.getArticle_id();
            // Each type opens the same web activity with a different page template. The template
            // keeps its %s placeholders, and the article id travels in a separate extra. An
            // unknown type opens nothing.
            switch (type) {
                case TYPE_DISCOVER:
                    // 发现
                    Intent discoverIntent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
                    discoverIntent.putExtra("url", "https://h5.treasure-app.example/H5/appH5/dist/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                    discoverIntent.putExtra("id", String.valueOf(articleId));
                    startActivity(discoverIntent);
                    break;

                case TYPE_DREAM:
                    Intent dreamIntent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
                    dreamIntent.putExtra("url", "https://h5.treasure-app.example/H5/appH5/distziyuan/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                    dreamIntent.putExtra("id", String.valueOf(articleId));
                    startActivity(dreamIntent);
                    break;

                case TYPE_TRAVEL:
                    Intent travelIntent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
                    travelIntent.putExtra("url", "https://h5.treasure-app.example/H5/appH5/distlvhuo/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                    travelIntent.putExtra("id", String.valueOf(articleId));
                    startActivity(travelIntent);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // When getItem returns null, the fields keep the values from an earlier press.
        PubCollectionBean.ItemBean.DataBean dataBean = (PubCollectionBean.ItemBean.DataBean) adapter.getItem(position);
        if (dataBean != null) {
            type = dataBean.getType();
            this.position = position;
            articleId = dataBean.getArticle_id();
        }

        // The release list gets the edit and delete sheet, and the collection list gets the
        // cancel-collection sheet. Returning true marks the long press as handled.
        switch (url) {
            case "https://www.treasure-app.example/user/getreleaselist":
                ownerDialog.showDialog();
                break;

            case "https://www.treasure-app.example/user/getcollections":
                collectionDialog.showDialog();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Every click hides the sheet first, including the two cancel items, which then reach the
        // default case and do nothing more.
        switch (url) {
            case "https://www.treasure-app.example/user/getreleaselist":
                ownerDialog.hideDialog();
                break;

            case "https://www.treasure-app.example/user/getcollections":
                collectionDialog.hideDialog();
                break;

            default:
                break;
        }
        switch (v.getId()) {
            //Owner Dialog item
            case R.id.dialog_two_tier_first:
                onEditClick();
                break;

            case R.id.dialog_two_tier_second:
                onDeleteClick();
                break;

            //Collection Dialog item
            case R.id.dialog_nearby_merchant_phoneNum:
                cancelCollect();
                break;

            default:
                break;
        }
    }

    /**
     * Each type has its own collect endpoint and id parameter name. All three send TYPE_CANCEL and
     * report to CancelCollectCallback.
     */
    private void cancelCollect() {
        // 取消收藏
        switch (type) {
            case TYPE_DREAM:
                cancelDreamCollect();
                break;

            case TYPE_TRAVEL:
                cancelTravelCollect();
                break;

            case TYPE_DISCOVER:
                // 发现
                cancelDiscoverCollect();
                break;

            default:
                break;
        }
    }

    private void cancelDiscoverCollect() {
        OkHttpUtils
                .post()
                .url("https://www.treasure-app.example/discover/collect")
                .addParams("token", token)
                .addParams("discover_id", String.valueOf(articleId))
                .addParams("type", TYPE_CANCEL)
                .build()
                .execute(new CancelCollectCallback(this));
    }

    private void cancelTravelCollect() {
        OkHttpUtils
                .post()
                .url("https://www.treasure-app.example/travel/collect")
                .addParams("token", token)
                .addParams("travel_id", String.valueOf(articleId))
                .addParams("type", TYPE_CANCEL)
                .build()
                .execute(new CancelCollectCallback(this));
    }

    private void cancelDreamCollect() {
        OkHttpUtils
                .post()
                .url("https://www.treasure-app.example/dream/collect")
                .addParams("token", token)
                .addParams("dream_id", String.valueOf(articleId))
                .addParams("type", TYPE_CANCEL)
                .build()
                .execute(new CancelCollectCallback(this));

    }

    /**
     * Only dream and travel items can be edited; a discover item or any other type does nothing
     * here.
     */
    private void onEditClick() {
        switch (type) {
            case TYPE_DREAM:
                openDemandEdit();
                break;

            case TYPE_TRAVEL:
                openTravelEdit();
                break;

            default:
                break;
        }
    }

    /**
     * TravelReceivedActivity receives the id under update_id, while the dream editor below
     * receives it under edit_id.
     */
    private void openTravelEdit() {
        Intent intent = new Intent(getActivity(), TravelReceivedActivity.class);
        com.orhanobut.logger.Logger.t(TAG).d(articleId);
        intent.putExtra("update_id", articleId);
        startActivity(intent);
    }

    private void openDemandEdit() {
        Intent intent = new Intent(getActivity(), PostDemandActivity.class);
        com.orhanobut.logger.Logger.t(TAG).d(articleId);
        intent.putExtra("edit_id", articleId);
        startActivity(intent);
    }

    /**
     * Delete also covers only dream and travel, and the two replies go to different callbacks.
     */
    private void onDeleteClick() {
        switch (type) {
            case TYPE_DREAM:
                deleteDream();
                break;

            case TYPE_TRAVEL:
                deleteTravel();
                break;

            default:
                break;
        }
    }

    private void deleteTravel() {
        OkHttpUtils
                .post()
                .url("https://www.treasure-app.example/travel/delete")
                .addParams("id", String.valueOf(articleId))
                .addParams("token", token)
                .build()
                .execute(new DeleteTravelReceivedCallback(this));
    }

    private void deleteDream() {
        OkHttpUtils
                .post()
                .url("https://www.treasure-app.example/dream/delete")
                .addParams("id", String.valueOf(articleId))
                .addParams("token", token)
                .build()
                .execute(new DeletePubCollectionCallback(this));
    }

}
