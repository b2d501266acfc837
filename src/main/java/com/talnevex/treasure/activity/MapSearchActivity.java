/*
 * Searches points of interest by keyword with the AMap PoiSearch service and returns the chosen
 * one to the map screen. The keyboard's search action hides the keyboard and calls doSearch.
 * doSearch builds a first-page query of up to 20 results, keeps it in query and runs it
 * asynchronously. onPoiSearched then fills a new list adapter, or shows the no-result or
 * network-error view. Tapping a result posts it on the default EventBus as a MapEventBusBean and
 * closes the screen, while the cancel text closes it without posting.
 */
package com.talnevex.treasure.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.MapSearchAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.MapEventBusBean;
import com.talnevex.treasure.util.ToastUtil;

import java.util.List;

/**
 * Description: 地图详情的Poi搜索
 */
public class MapSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * TAG
     */
    private static final String TAG = "MapSearchActivity";

    private TextView cancelText;
    private EditText searchEditText;
    private ListView resultListView;
    private ImageView errorImage;
    private TextView errorText;
    /**
     * Built again on each search that returns POIs and null until then. The list's item listener
     * is attached only at that point, so onItemClick always has an adapter to read.
     */
    private MapSearchAdapter resultAdapter;

    private PoiSearch poiSearch;
    /**
     * The latest query. onPoiSearched drops results whose query is not equal to it, so a late
     * reply to an earlier search does not replace the list.
     */
    private PoiSearch.Query query;
    /**
     * Created on first use and then reused; showProgress applies its style and message again each
     * time.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Layout
     *
     * @return int
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_search;
    }

    /**
     * 初始化试图
     */
    @Override
    protected void initViews() {
        // 键盘显隐相关
        org.loader.autohideime.HideIMEUtil.wrap(this);
        // Sets the status bar colour and a light font through the immersionBar provided by
        // BaseActivity.
        immersionBar.statusBarColor(R.color.color_33).statusBarDarkFont(false).init();

        // findViews
        searchEditText = findViewById(R.id.activity_map_search);
        resultListView = findViewById(R.id.activity_map_searchList);
        cancelText = findViewById(R.id.activity_map_search_cancel);
        errorImage = findViewById(R.id.activity_map_search_errorImg);
        errorText = findViewById(R.id.activity_map_search_errorText);
    }

    /**
     * data
     */
    @Override
    protected void initData() {
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        // 监听
        cancelText.setOnClickListener(this);
        // Only the search text and the cancel text get listeners here; the result list's item
        // listener is added after the first search that returns POIs.
        searchEditText.setOnEditorActionListener(this);
    }

    /**
     * 键盘搜索监听
     *
     * @param v       TextView
     * @param actionId int
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action returns true so the editor treats it as consumed. Other actions return
        // false and keep their default behaviour.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 影藏键盘
            InputMethodManager imm = (InputMethodManager) searchEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the window token of the view that currently has
            // focus.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // 请求网络搜索
            doSearch();
            handled = true;
        }

        return handled;
    }

    /**
     * 监听事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // The cancel text is the only view registered with this listener, so any click closes the
        // screen without posting a POI.
        finish();
    }

    /**
     * 开始网络搜索
     */
    private void doSearch() {
        // The dialog is shown before the input is checked, so an empty or whitespace-only entry
        // closes it straight away and shows a toast instead of searching.
        showProgress();
        String searchContent = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            dismissProgress();
            ToastUtil.show(this, "\u8f93\u5165\u7684\u641c\u7d22\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // 开始化查询条件
            // 构造 PoiSearch.Query 对象，需要传入搜索关键字、搜索分类以及城市。
            query = new PoiSearch.Query(searchContent, "", "");
            // 每页多少条结果
            query.setPageSize(20);
            // 第一页
            query.setPageNum(0);

            // A new PoiSearch is built for every search. Only page 0, with up to 20 POIs, is
            // requested, and the reply arrives in onPoiSearched.
            poiSearch = new PoiSearch(this, query);
            // 设置搜索回调的监听
            poiSearch.setOnPoiSearchListener(this);
            // 异步poi查询
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 显示加载框
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        // Cancelable, so the user can dismiss the spinner with back before the search returns.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("\u6b63\u5728\u73a9\u547d\u52a0\u8f7d\u4e2d...");
        progressDialog.show();
    }

    /**
     * 影藏加载框
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 展示网络异常界面
     */
    private void showNetworkError() {
        // Hides the list and shows the no-network image and message in its place.
        resultListView.setVisibility(View.GONE);
        errorImage.setImageResource(R.mipmap.no_network);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setText("\u7f51\u7edc\u5f02\u5e38");
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same layout as the network error, with the no-result image and text.
     */
    private void showNoResult() {
        resultListView.setVisibility(View.GONE);
        errorImage.setImageResource(R.mipmap.no_result);
        errorImage.setVisibility(View.VISIBLE);
        errorText.setText("\u672a\u641c\u7d22\u5230\u7ed3\u679c");
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * ItemListener
     *
     * @param parent   AdapterView<?>
     * @param view     View
     * @param position int
     * @param id       long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter built by the last search that returned POIs.
        PoiItem poiItem = resultAdapter.getItem(position);
        // Delivered to every registered subscriber, such as the map screen's onEventMainThread,
        // which adds the POI to its markers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MapEventBusBean(poiItem));
        finish();
    }

    /**
     * On 搜索回调
     *
     * @param result PoiResult
     * @param rCode  int。参数rCode为正确返回结果的状态码
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // rCode 1000 counts as success, and 1804 or 1806 shows the network error view. Any other
        // code only closes the dialog and leaves the current view unchanged.
        dismissProgress();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A result for a different query is dropped with no view change, while a success
                // with a null result or query shows the no-result view below.
                if (result.getQuery().equals(query)) {
                    List<PoiItem> poiItemList = result.getPois();
                    if (poiItemList != null && poiItemList.size() > 0) {
                        errorImage.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        resultListView.setVisibility(View.VISIBLE);
                        // The adapter is new each time, so clearItems runs on an empty adapter
                        // before this search's POIs are added.
                        resultAdapter = new MapSearchAdapter(this);
                        resultListView.setAdapter(resultAdapter);
                        resultAdapter.clearItems();
                        resultAdapter.addItems(poiItemList);
                        // item监听
                        resultListView.setOnItemClickListener(this);
                    } else {
                        showNoResult();
                    }
                }
            } else {
                showNoResult();
            }
        } else if (rCode == 1804) {
            showNetworkError();
        } else if (rCode == 1806) {
            showNetworkError();
        }
    }

    /**
     * poi详情搜索回调
     *
     * @param poiItem PoiItem
     * @param rCode   int
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }


    /**
     * 根据推荐数据展示
     *
     * @param infoList List<SuggestionCity>
     */
    private void showCitySuggestions(List<SuggestionCity> infoList) {
        // Builds a header line and then one line per city with its name, city code and ad code;
        // for two cities the toast holds three lines.
        String infomation = "\u63a8\u8350\u57ce\u5e02\n";
        for (int index = 0; index < infoList.size(); index++) {
            infomation = infomation + "\u57ce\u5e02\u540d\u79f0:" + infoList.get(index).getCityName() + "\u57ce\u5e02\u533a\u53f7:"
                    + infoList.get(index).getCityCode() + "\u57ce\u5e02\u7f16\u7801:" + infoList.get(index).getAdCode() + "\n";
        }
        ToastUtil.show(this, infomation);
    }
}
