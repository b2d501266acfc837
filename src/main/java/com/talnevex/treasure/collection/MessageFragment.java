/*
 * Every request depends on the stored token. initData posts the current page, a limit of PAGE_SIZE
 * and the message type, and the list callback hands the rows to showItems, which replaces or
 * appends according to replaceData. page, replaceData, refreshLayout and the adapter are
 * package-private so the refresh listener and the list and delete callbacks can share them.
 * Deleting takes two steps: the dialog's positive button reaches deleteMessage through
 * DeleteConfirmListener, which then posts the row's id.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.adapter.recyclerview.MessageRecAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Message list for the logged-in user. Rows are tapped to open the commented article, and a row's
 * delete button deletes it through a confirm dialog. The list is paged and refreshes when the
 * login state changes.
 */
public class MessageFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "MessageFragment";
    /**
     * TYPE_MESSAGE is sent with each list request. The other two constants are the row types that
     * onItemClick can open.
     */
    private static final String TYPE_MESSAGE = "message";
    private static final String TYPE_DREAM_COMMENT = "dream_comment";
    private static final String TYPE_TRAVEL_COMMENT = "travel_comment";

    private static final int PAGE_SIZE = 10;

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MessageRecAdapter adapter;
    /**
     * Holds the page to request next. It is set to 1 in initViews and on a login change, and
     * advanced each time a request is built.
     */
    int page;
    private String token;
    /**
     * showItems reads this when a page arrives: true replaces the list, as for a first page, and
     * false appends.
     */
    boolean replaceData = true;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBusEvent(EventBusBean result) {
        switch (result.getMsg()) {
            case "login_state_change":
                // The token is read again because login or logout changes it; an empty value makes
                // initData clear the list instead of sending a request.
                token = PrefsUtils.getString(getActivity(), "token", "");
                Logger.t(TAG).d("shuaxintoken   token:" + (TextUtils.isEmpty(token) ? "" : "***"));
                // These are reset before initData so that the first page for the new token
                // replaces the rows shown before.
                replaceData = true;
                page = 1;
                initData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(View view) {
        // The token is read once here; later changes arrive only through the login_state_change
        // event.
        token = PrefsUtils.getString(getActivity(), "token", "");
        page = 1;
        refreshLayout = view.findViewById(R.id.fragment_message_refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_message_recView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MessageRecAdapter(R.layout.item_message);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_no_message);
    }

    @Override
    protected void initData() {
        // When logged out, no request is made: the list empties and a pull ends.
        if (token != null && !TextUtils.isEmpty(token)) {
            // page++ sends the current number and then advances it, so a first call sends page 1
            // with limit 10 and leaves page at 2.
            OkHttpUtils.post()
                    .url("https://api.example/message/list")
                    .addParams("page", String.valueOf(page++))
                    .addParams("limit", String.valueOf(PAGE_SIZE))
                    .addParams("type", TYPE_MESSAGE)
                    .addParams("token", token)
                    .build().execute(
                    new MessageListCallback(this));
        } else {
            // Passing null empties the adapter, so the empty-message view shows, and both pull
            // indicators are stopped because no callback will run.
            adapter.setNewData(null);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Called with one page of rows; the caller sets replaceData beforehand to choose between
     * replacing and appending.
     */
    void showItems(List<MessageAndNotificationBean.ItemBean.DataBean> itemBeanList) {
        if (replaceData) {
            adapter.setNewData(itemBeanList);
        } else {
            adapter.addData(itemBeanList);
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new MessageRefreshListener(this));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MessageAndNotificationBean.ItemBean.DataBean dataBean = adapter.getData().get(position);
        String type = dataBean.getType();
        int articleId = dataBean.getContent().getArtile_id();
        Logger.t(TAG).d(type);
        Logger.t(TAG).d(articleId);
        Intent intent;
        // Only the two comment types open a page; plain messages and any other type do nothing on
        // tap.
        switch (type) {
            case TYPE_DREAM_COMMENT:
                intent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
                // Each comment type has its own page template, and the article id is sent
                // separately in the id extra, as a string.
                intent.putExtra("url", "https://static.example/H5/appH5/distziyuan/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                intent.putExtra("id", String.valueOf(articleId));
                startActivity(intent);
                break;
            case TYPE_TRAVEL_COMMENT:
                intent = new Intent(getActivity(), DiscoveryDetailWebActivity.class);
                intent.putExtra("url", "https://static.example/H5/appH5/distlvhuo/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
                intent.putExtra("id", String.valueOf(articleId));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Any child click on a row, whatever the view, opens the delete dialog for that row.
        showDeleteDialog(position);
    }


    private void showDeleteDialog(int position) {
        // The confirm listener keeps this position, so the row deleted is whichever row is at that
        // position when the user confirms.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .content(R.string.confirm_delete_this_message)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new DeleteConfirmListener(this, position))
                .show();
    }

    final void deleteMessage(int position) {
        // The position is resolved to a message id when the request is built and is also handed to
        // MessageDeleteCallback.
        MessageAndNotificationBean.ItemBean.DataBean dataBean = adapter.getData().get(position);
        int id = dataBean.getId();
        OkHttpUtils.post()
                .url("https://api.example/message/delete")
                .addParams("token", token)
                .addParams("id", String.valueOf(id)).build()
                .execute(new MessageDeleteCallback(this, position));
    }
}
