/*
 * Drives the resources tab of the main screen against the backend. It covers the category tabs,
 * paging by six rows with load-more, a row click opening the web detail page, the two refresh
 * events and a failed load-more. openResources builds MainActivity and switches to the tab. show
 * selects a tab and waits for its fragment's view, awaitRows waits for a row count and then
 * settles, and title lays the list out so its children exist. Calls must keep that order:
 * openResources first, then show for a tab, before refresh or title is used on it.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The resources tab: one tab per category (seed: 1 with 7 rows, 2 with 2, 3 empty), each paged by 6.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends AppTest {

    /**
     * Set by openResources, which every other helper relies on having run.
     */
    private MainActivity main;
    private ViewPager pager;

    private void openResources() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_resources).performClick();
        pager = main.findViewById(R.id.fragment_resources_viewPager);
        // The pager's adapter is set only once the tabs are ready, and page() would fail without
        // it.
        await(() -> pager.getAdapter() != null);
    }

    private Fragment page(int i) {
        // The fragment at position i. Its view exists only after its tab has been shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Shows tab i. */
    private RecyclerView show(int i) throws Exception {
        ((TabLayout) main.findViewById(R.id.fragment_resources_xTab)).getTabAt(i).select();
        await(() -> page(i).getView() != null);
        return page(i).getView().findViewById(R.id.fragment_service_information_recView);
    }

    /** Waits until the list holds n rows, then lets any further answer arrive. */
    private static void awaitRows(RecyclerView list, int n) throws Exception {
        await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == n);
        // The sleep plus one second of looper time lets a late response arrive before the caller
        // asserts. For example, after a load-more that returns an empty page, the count must
        // settle at 7 and not grow.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private SmartRefreshLayout refresh(int i) {
        return page(i).getView().findViewById(R.id.fragment_service_information_refreshLayout);
    }

    private static String title(RecyclerView list, int k) {
        // Measuring and laying out with a 4000-pixel height makes the RecyclerView bind enough
        // children for index k. Without it getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        return ((TextView) list.getChildAt(k).findViewById(R.id.item_sub_home_dream_title)).getText().toString();
    }

    private static String get(String call) throws Exception {
        // The \A delimiter makes the Scanner return the whole response body as one token. The base
        // URL comes from the server.url system property.
        try (InputStream in = new URL(System.getProperty("server.url") + "/" + call).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Creates a row through the backend directly with the seeded user's token, bypassing the UI.
     * The title is URL-encoded because it holds spaces.
     */
    private static void postResource(int category, String title) throws Exception {
        get("dream/create?token=seed-token-1&content=x&category_id=" + category + "&title=" + URLEncoder.encode(title, "UTF-8"));
    }

    @Test
    public void eachCategoryTabShowsItsOwnPagedRows() throws Exception {
        openResources();
        TabLayout tabs = main.findViewById(R.id.fragment_resources_xTab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Looking for", tabs.getTabAt(0).getText());
        assertEquals("Services", tabs.getTabAt(2).getText());

        RecyclerView first = show(0);
        // Category 1 has 7 rows: the first load brings 6, the next load-more brings the seventh,
        // and the one after returns an empty page.
        awaitRows(first, 6);
        assertEquals("Looking for a photographer", title(first, 0));
        assertEquals("Looking for a cooking class", title(first, 5));
        assertTrue(refresh(0).autoLoadMore());
        awaitRows(first, 7);
        assertEquals("Need a guide for Dali", title(first, 6));
        assertTrue(refresh(0).autoLoadMore());
        awaitRows(first, 7);
        // Once an empty page has marked the list as ended, autoLoadMore returns false.
        assertFalse("an empty page ends the list", refresh(0).autoLoadMore());

        // Child 1 is the second row, whose id the detail intent carries as "2".
        first.getChildAt(1).performClick();
        Intent web = started(main);
        assertEquals(DiscoveryDetailWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/distziyuan/index.html?id=%s&user_id=%s&token=%s"));
        assertEquals("2", web.getStringExtra("id"));

        RecyclerView second = show(1);
        awaitRows(second, 2);
        assertEquals("Offering airport pick-ups", title(second, 0));
        assertEquals("Spare tickets for the show", title(second, 1));

        RecyclerView empty = show(2);
        // Waiting for zero rows still settles the looper, so the empty view is attached before it
        // is searched.
        awaitRows(empty, 0);
        empty.measure(0, 0);
        empty.layout(0, 0, 320, 400);
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT finds views by their text, so exactly one copy of the empty message
        // must show.
        empty.findViewsWithText(shown, "Nothing posted yet", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    /** Tab i holds category i's page, and coming back to a tab keeps its own rows. */
    @Test
    public void tabIHoldsCategoryIsPage() throws Exception {
        openResources();
        for (int i = 0; i < 3; i++) {
            // Tab position i carries category id i + 1 in its fragment arguments.
            assertEquals(i + 1, page(i).getArguments().getInt("id"));
        }
        // Walking through every tab and back checks that tab 0 still shows its own first-page rows
        // rather than another category's.
        show(0);
        show(1);
        show(2);
        show(1);
        RecyclerView first = show(0);
        awaitRows(first, 6);
        assertEquals("Looking for a photographer", title(first, 0));
    }

    /** Either refresh event reloads every tab from page 1 and lets load more run again. */
    @Test
    public void refreshEventsReloadFromTheFirstPage() throws Exception {
        openResources();
        RecyclerView first = show(0);
        awaitRows(first, 6);
        refresh(0).autoLoadMore();
        awaitRows(first, 7);
        refresh(0).autoLoadMore();
        awaitRows(first, 7);
        assertFalse(refresh(0).autoLoadMore());
        postResource(1, "Fresh lead");
        // This event reaches a list that has already ended. It must reload page 1, giving 6 rows
        // with the new one first, and enable load-more again, which then brings the list to 8.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_RESOURCE_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
        awaitRows(first, 6);
        assertEquals("Fresh lead", title(first, 0));
        assertTrue(refresh(0).autoLoadMore());
        awaitRows(first, 8);

        RecyclerView empty = show(2);
        // The page's own first load ends before the post, so that only the refresh brings the row.
        awaitCallsDone();
        postResource(3, "Tea picking help");
        // The other event reloads the empty category too, and the last wait shows that tab 0 is
        // reloaded to 6 rows as well.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT));
        awaitRows(empty, 1);
        assertEquals("Tea picking help", title(empty, 0));
        awaitRows(first, 6);
    }

    @Test
    public void aFailedLoadMoreSaysSoAndAsksForTheSamePageAgain() throws Exception {
        openResources();
        RecyclerView first = show(0);
        awaitRows(first, 6);
        // With the connection cut, load-more must still start and end in the server-error toast.
        // The page number must be left alone, so the retry after reconnecting brings the seventh
        // row.
        cutOff();
        assertTrue(refresh(0).autoLoadMore());
        await(() -> main.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        reconnect();
        assertTrue(refresh(0).autoLoadMore());
        awaitRows(first, 7);
    }
}
