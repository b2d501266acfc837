/*
 * Robolectric tests that drive the main screen's circle tab through its three paged lists
 * (articles, received travels and masters) and the screens their rows open. Each list is reached
 * through its SmartRefreshLayout plus a row-count Callable, so the same paging scripts in pages
 * and failedLoadMore run against ListView and RecyclerView adapters alike. Each test builds
 * MainActivity, idles the main looper so fragments lay out, and then either posts EventBus events
 * or clicks rows. It reads the intent the click started, then builds the target activity from that
 * intent to check what the next screen shows.
 */
package com.talnevex.treasure.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.ImageBrowseActivity;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.MasterDetailActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.adapter.recyclerview.TravelReceivedRecAdapter;
import com.talnevex.treasure.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The circle tab's three lists (seeded: 6 articles and 6 masters at 5 a page, 7 travels at 6 a page)
 * and the master detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTest {

    /**
     * Idles the main looper for 100 ms so posted work runs, including layout passes and list
     * callbacks; clicks on list children need the views laid out first.
     */
    private static void layout() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Fully sets up MainActivity, switches to the circle tab by clicking its radio button, then
     * idles so the tab's fragments exist before tests look up their views by id.
     */
    private static MainActivity circleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_circle).performClick();
        layout();
        return main;
    }

    /** Page 1, page 2 by load more, the empty page 3 ends load more; a refresh shows page 1 alone and allows load more again. */
    private static void pages(SmartRefreshLayout refresh, Callable<Integer> rows, int first, int all) throws Exception {
        // rows is a Callable so the count is reread on every poll; with first 5 and all 6, page 1
        // gives 5 rows and one load more adds the sixth.
        await(() -> rows.call() == first);
        // The boolean tells whether a load more was started; it stays true until the empty page
        // has been seen.
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.call() == all);
        assertTrue(refresh.autoLoadMore());
        // Page 3 is empty, so the list shows this toast and stops load more: the next call returns
        // false and the count stays at all.
        await(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.autoLoadMore());
        assertEquals(all, (int) rows.call());
        // A refresh drops back to page 1 alone and allows load more again, so the count falls to
        // first and then climbs back to all.
        assertTrue(refresh.autoRefresh());
        await(() -> rows.call() == first);
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.call() == all);
    }

    /** With the server gone a load more says so; once it is back, load more brings the page it missed. */
    private void failedLoadMore(SmartRefreshLayout refresh, Callable<Integer> rows, int first, int all) throws Exception {
        await(() -> rows.call() == first);
        // Taking the toast count before the failing call lets the wait below see a new toast
        // rather than an older one with the same text.
        int toasts = ShadowToast.shownToastCount();
        cutOff();
        assertTrue(refresh.autoLoadMore());
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Server error, please try again later", ShadowToast.getTextOfLatestToast());
        // Once reconnected, the next load more must reach all: with 5 and 6 the count goes from 5
        // to 6, so the failed page was asked for again rather than skipped.
        reconnect();
        assertTrue(refresh.autoLoadMore());
        await(() -> rows.call() == all);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        MainActivity main = circleTab();
        ListView discovery = main.findViewById(R.id.fragment_discovery_listView);
        // The three lists run the same script one after another on one activity; travels page by
        // 6, so their numbers are 6 and 7 instead of 5 and 6.
        failedLoadMore(main.findViewById(R.id.fragment_discovery_refreshLayout), () -> discovery.getAdapter().getCount(), 5, 6);
        RecyclerView travels = main.findViewById(R.id.fragment_travel_received_recView);
        failedLoadMore(main.findViewById(R.id.fragment_travel_received_refreshLayout), () -> travels.getAdapter().getItemCount(), 6, 7);
        ListView masters = main.findViewById(R.id.fragment_master_listView);
        failedLoadMore(main.findViewById(R.id.fragment_master_refreshLayout), () -> masters.getAdapter().getCount(), 5, 6);
    }

    @Test
    public void discoveryPagesAndOpensTheArticle() throws Exception {
        MainActivity main = circleTab();
        TabLayout tabs = main.findViewById(R.id.fragment_taicen_circle_xTab);
        // Tabs 0 and 2 are checked by title; index 1 is the travels page, which the travels test
        // reaches through the pager.
        assertEquals("Discovery", tabs.getTabAt(0).getText().toString());
        assertEquals("Masters", tabs.getTabAt(2).getText().toString());
        ListView list = main.findViewById(R.id.fragment_discovery_listView);
        pages(main.findViewById(R.id.fragment_discovery_refreshLayout), () -> list.getAdapter().getCount(), 5, 6);

        // Position 5 is the sixth row, present only after load more; it opens the article whose id
        // extra is "6".
        list.performItemClick(null, 5, 5);
        Intent detail = started(main);
        assertEquals(DiscoveryDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The url extra holds a template with %s placeholders, not filled values; the article id
        // travels in its own extra.
        assertTrue(detail.getStringExtra("url").contains("?id=%s&user_id=%s&token=%s"));
        assertEquals("6", detail.getStringExtra("id"));
    }

    @Test
    public void travelsPageRefreshOnEventsAndOpenTheTravel() throws Exception {
        MainActivity main = circleTab();
        ViewPager pager = main.findViewById(R.id.fragment_taicen_circle_viewPager);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.SKIP_TO_TRAVEL_RECEIVED_LIST));
        // Checked with no idling in between, so the event has already moved the pager to index 1
        // when post returns.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView grid = main.findViewById(R.id.fragment_travel_received_recView);
        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_travel_received_refreshLayout);
        pages(refresh, () -> grid.getAdapter().getItemCount(), 6, 7);

        // A posted or deleted travel reloads page 1 alone.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT));
        // The refresh event brings the count from 7 back to 6, page 1 alone; load more then
        // reaches 7 again, so paging restarted from page 1.
        await(() -> grid.getAdapter().getItemCount() == 6);
        assertTrue(refresh.autoLoadMore());
        await(() -> grid.getAdapter().getItemCount() == 7);
        // This second event kind also reloads page 1 alone.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
        await(() -> grid.getAdapter().getItemCount() == 6);

        // Lays out the grid so getChildAt(1), the second travel, exists; its id extra is "2".
        layout();
        grid.getChildAt(1).performClick();
        Intent detail = started(main);
        assertEquals(DiscoveryDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").contains("distlvhuo/index.html?id=%s"));
        assertEquals("2", detail.getStringExtra("id"));

        ((TravelReceivedRecAdapter) grid.getAdapter()).clearData();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void mastersPageAndOpenTheDetailWithItsPictures() throws Exception {
        // The home tab's "more" on its masters row: the circle tab opens on its masters page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is built without clicking the circle tab; the event alone checks the circle
        // radio button and moves the pager to index 2.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.SKIP_TO_MASTER_LIST));
        layout();
        assertTrue(((RadioButton) main.findViewById(R.id.activity_main_tab_circle)).isChecked());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.fragment_taicen_circle_viewPager)).getCurrentItem());
        ListView list = main.findViewById(R.id.fragment_master_listView);
        pages(main.findViewById(R.id.fragment_master_refreshLayout), () -> list.getAdapter().getCount(), 5, 6);

        // Row 0 opens the master whose int id extra is 1.
        list.performItemClick(null, 0, 0);
        Intent open = started(main);
        assertEquals(MasterDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));

        // Built from the captured intent so the detail reads the same id; its name arrives
        // asynchronously, hence the wait before the other fields are checked.
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.activity_master_detail_name);
        await(() -> name.getText().length() > 0);
        assertEquals("He Lan", name.getText().toString());
        assertEquals("Photographer of the south-west.", ((TextView) detail.findViewById(R.id.activity_master_detail_intro)).getText().toString());
        assertEquals("Photography", ((TextView) detail.findViewById(R.id.activity_master_detail_cateName)).getText().toString());
        ListView pictures = detail.findViewById(R.id.activity_master_detail_listView);
        assertEquals(3, pictures.getAdapter().getCount());

        layout();
        // The second of the three pictures is clicked, so the browse intent carries position 1,
        // num 3 and the image list.
        pictures.getChildAt(1).findViewById(R.id.item_master_detail_introPic).performClick();
        Intent browse = started(detail);
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(3, browse.getIntExtra("num", 0));
        assertTrue(browse.getStringArrayListExtra("images").get(1).endsWith("/files/purple.png"));
        // The browse screen opens on page 1 and its counter reads "2-3": position plus one, then
        // the total.
        ImageBrowseActivity photos = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.activity_image_browse_viewPager)).getCurrentItem());
        assertEquals("2-3", ((TextView) photos.findViewById(R.id.activity_image_browse_num)).getText().toString());
    }

    @Test
    public void anUnknownMasterLeavesTheDetailEmpty() throws Exception {
        // Id 99 is not in the seed data: after a second of idling the name stays empty and the
        // picture list has no rows.
        Intent open = new Intent().putExtra("id", 99);
        MasterDetailActivity detail = Robolectric.buildActivity(MasterDetailActivity.class,
                open.setClassName("com.talnevex.treasure", MasterDetailActivity.class.getName())).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", ((TextView) detail.findViewById(R.id.activity_master_detail_name)).getText().toString());
        assertEquals(0, ((ListView) detail.findViewById(R.id.activity_master_detail_listView)).getAdapter().getCount());
    }
}
