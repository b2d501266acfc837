/*
 * Paged list of system notifications with pull-to-refresh, load more, tap to open and long press
 * to delete. page and isRefresh are shared with the refresh listener and the list callback: the
 * listener sets them, initData posts the current page and advances it, and the callback uses
 * isRefresh to replace or append rows and to end the matching indicator. A login-state event reads
 * the token again and reloads from page 1. Deleting goes through a confirm dialog, then the delete
 * request, then its callback.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.NotificationActivity;
import com.talnevex.treasure.adapter.recyclerview.NotificationRecAdapter;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Rows asked for per page; load more stops when a page comes back empty, not when it holds
     * fewer rows than this.
     */
    private static final int PAGE_LIMIT = 10;
    private static final String TYPE_SYSTEM = "system";
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private String token;

    /**
     * The next page to request, starting at 1: initData sends it and then increments it, refresh
     * and login reset it to 1, and the list callback decrements it when a load more fails.
     */
    int page;

    NotificationRecAdapter adapter;

    //当前刷新状态
    boolean isRefresh = true;

    public static NotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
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
    public void onBusEvent(EventBusBean bean) {
        switch (bean.getMsg()) {
            case "login_state_change":
                // Read with an empty default, which initData treats as logged out, clearing the
                // list.
                token = PrefsUtils.getString(getActivity(), "token", "");
                isRefresh = true;
                page = 1;
                initData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initViews(View view) {
        token = PrefsUtils.getString(getActivity(), "token", "");
        page = 1;
        refreshLayout = view.findViewById(R.id.fragment_notification_refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_notification_recView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        // Tells RecyclerView that item changes never resize the view itself, so inserts and
        // removals can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        adapter = new NotificationRecAdapter(R.layout.item_notification);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so the adapter is
        // bound first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_no_notification);
    }

    @Override
    protected void initData() {
        // Only a non-empty token sends a request, so none is sent while logged out.
        if (token != null && !TextUtils.isEmpty(token)) {
            // page++ sends the current value and then advances it: with page at 1 the request asks
            // for page 1 and page becomes 2, so the next load more asks for 2.
            OkHttpUtils.post().url("https://www.app-server.example/message/list")
                    .addParams("page", String.valueOf(page++))
                    .addParams("limit", String.valueOf(PAGE_LIMIT))
                    .addParams("type", TYPE_SYSTEM)
                    .addParams("token", token)
                    .build()
                    .execute(new NotificationListCallback(this));
        } else {
            // Logged out: no rows to show, and no reply will end a pull.
            adapter.setNewData(null);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new NotificationRefreshListener(this));
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    void setNotifications(List<MessageAndNotificationBean.ItemBean.DataBean> list) {
        if (isRefresh) {
            // On refresh the page replaces every row, and an empty page brings up the empty view;
            // on load more the rows are appended.
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        new MaterialDialog.Builder(getActivity()).content(R.string.confirm_delete_this_notification)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new NotificationConfirmListener(this, position))
                .onNegative(new NotificationCancelListener(this))
                .show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    void deleteNotification(int position) {
        // The id comes from whatever row sits at this position when the delete button is pressed.
        int id = adapter.getData().get(position).getId();
        // The callback is created while this request is built, so it captures the same row whose
        // id is sent.
        OkHttpUtils.post().url("https://www.app-server.example/message/delete")
                .addParams("token", token)
                .addParams("id", String.valueOf(id))
                .build()
                .execute(new NotificationDeleteCallback(this, position));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The id is passed to the detail screen as a string under notification_id.
        int id = this.adapter.getData().get(position).getId();
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        intent.putExtra("notification_id", String.valueOf(id));
        startActivity(intent);
    }
}
