/*
 * Checks the home tab of MainActivity against the page the BackendServer itself serves: served
 * fetches homepage/index and parses it with Gson, and each section row the list adapter builds is
 * compared with it and then tapped. IDS turns a section type into the view ids of that section's
 * title, its RecyclerView and each row's title, so one loop handles types 2 to 6 while the banner,
 * type 1, is checked on its own. Further tests cover the more buttons that switch tab and pager
 * page, the mapping from server type to view type, and the reload on refresh events.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnevex.treasure.activity.DestinationActivity;
import com.talnevex.treasure.activity.ImageDetailActivity;
import com.talnevex.treasure.activity.ImagesActivity;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.MasterDetailActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.activity_web.HomeBannerWebActivity;
import com.talnevex.treasure.adapter.lists.HomePageAdapter;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.HomePageBean;
import com.talnevex.treasure.bean.HomePageBean.Item.DataBean;
import com.talnevex.treasure.bean.HomePageBean.Item.DataBean.ItemBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * The home tab: the sections the server sends, a tap on each kind of row, "more", and the reload.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** Per section type 1..6: the section title, its list and the row title ids (0: the banner). */
    private static final int[][] IDS = {
            {0, 0, 0},
            {R.id.item_home_destination_title, R.id.item_home_destination_recViewId, R.id.item_sub_home_destination_title},
            {R.id.item_home_travels_title, R.id.item_home_travels_recViewId, R.id.item_sub_home_travels_title},
            {R.id.item_home_video_title, R.id.item_home_video_recViewId, R.id.item_sub_home_video_title},
            {R.id.item_home_dream_title, R.id.item_home_dream_recViewId, R.id.item_sub_home_dream_title},
            {R.id.item_home_master_title, R.id.item_home_master_recViewId, R.id.item_sub_home_master_name}};

    /**
     * Set by openHome; row and tap read list, so each test that uses them calls openHome first.
     */
    private MainActivity main;
    private ListView list;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.fragment_home_listViewId);
        // Waits until the home list shows at least one section, which means the page request has
        // been answered.
        await(() -> list.getAdapter().getCount() > 0);
    }

    private String get(String call) throws Exception {
        // server.url is read at call time, so these requests follow cutOff and reconnect like the
        // app's. The \A delimiter matches only at the start of input, so next returns the whole
        // body; an empty body makes next throw NoSuchElementException.
        try (InputStream in = new URL(System.getProperty("server.url") + "/" + call).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The home page as the server sends it. */
    private List<DataBean> served() throws Exception {
        // The section list sits in item.data of the reply, in the order the server sends it.
        return new Gson().fromJson(get("homepage/index"), HomePageBean.class).getItem().getData();
    }

    /** Section row i, built by the list's adapter and laid out at the list's width. */
    private View row(int i) {
        // Builds a fresh view for section i instead of reading the list's children, so sections
        // below the visible area can be checked too. The UNSPECIFIED height lets the row take its
        // full height, and layout then attaches the rows of its inner RecyclerView.
        View v = list.getAdapter().getView(i, null, list);
        v.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row k of section row v and returns the screen it started. */
    private Intent tap(View v, int type, int k) {
        ((RecyclerView) v.findViewById(IDS[type - 1][1])).getChildAt(k).performClick();
        // started pops the intent, so an intent left unread would be returned by the next started
        // call instead.
        return started(main);
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Throws NullPointerException instead of failing the assertion when no screen was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeShowsTheServersSectionsAndEachRowOpensItsScreen() throws Exception {
        openHome();
        List<DataBean> sections = served();
        // The served page has six sections, and the adapter makes one list row for each.
        assertEquals(6, sections.size());
        assertEquals(sections.size(), list.getAdapter().getCount());
        for (int i = 0; i < sections.size(); i++) {
            DataBean s = sections.get(i);
            List<ItemBean> items = s.getItem();
            View v = row(i);
            // IDS is indexed by type minus one, so a type outside 1 to 6 would throw
            // ArrayIndexOutOfBoundsException here.
            int[] ids = IDS[s.getType() - 1];
            if (s.getType() == 1) {
                // The banner's pages are built once the row is on screen.
                list.getChildAt(0).findViewById(R.id.item_home_banner_imgId).performClick();
                Intent web = started(main);
                assertScreen(HomeBannerWebActivity.class, web);
                assertEquals(items.get(0).getUrl(), web.getStringExtra("url"));
                continue;
            }
            assertEquals(s.getName(), text(v, ids[0]));
            RecyclerView rv = v.findViewById(ids[1]);
            // Compares attached rows with items, so every item of the section must be laid out
            // within the row built by row().
            assertEquals(items.size(), rv.getChildCount());
            for (int k = 0; k < items.size(); k++) {
                // Destination (2) and master (6) rows show an item's name; travels, video and
                // resource rows show its title.
                String shown = s.getType() == 2 || s.getType() == 6 ? items.get(k).getName() : items.get(k).getTitle();
                assertEquals(shown, text(rv.getChildAt(k), ids[2]));
            }
            // Only the last item is tapped, which checks that the tapped position maps to the
            // matching item rather than always the first.
            int k = items.size() - 1;
            ItemBean last = items.get(k);
            Intent next = tap(v, s.getType(), k);
            switch (s.getType()) {
                case 2:
                    assertScreen(DestinationActivity.class, next);
                    assertEquals(String.valueOf(last.getId()), next.getStringExtra("destination_id"));
                    break;
                case 3:
                case 5:
                    assertScreen(DiscoveryDetailWebActivity.class, next);
                    // Travels (3) and resources (5) open the same web detail screen, told apart by
                    // a path segment in the url.
                    assertTrue(next.getStringExtra("url").contains(s.getType() == 3 ? "/distlvhuo/" : "/distziyuan/"));
                    assertEquals(String.valueOf(last.getId()), next.getStringExtra("id"));
                    break;
                case 4:
                    assertScreen(ImageDetailActivity.class, next);
                    assertEquals(String.valueOf(last.getId()), next.getStringExtra("id"));
                    assertEquals(last.getTitle(), next.getStringExtra("title"));
                    assertEquals(last.getUrl(), next.getStringExtra("url"));
                    assertEquals(last.getPic(), next.getStringExtra("pic"));
                    assertEquals(last.getContent(), next.getStringExtra("content"));
                    // The video section's more button is checked here too, since this case already
                    // has the video row built.
                    v.findViewById(R.id.item_home_video_more).performClick();
                    assertScreen(ImagesActivity.class, started(main));
                    break;
                case 6:
                    assertScreen(MasterDetailActivity.class, next);
                    // Masters get their id as an int extra, unlike the string ids the other
                    // sections pass.
                    assertEquals(last.getId(), next.getIntExtra("id", -1));
                    break;
            }
        }
    }

    @Test
    public void moreOnMastersTravelsAndResourcesSwitchesTabAndPage() throws Exception {
        openHome();
        RadioGroup tabs = main.findViewById(R.id.activity_main_tabs);
        ViewPager circle = main.findViewById(R.id.fragment_taicen_circle_viewPager);
        // row(5) finds the masters' more button, which relies on the served page listing types 1
        // to 6 in order. It selects the circle tab and its pager page 2, while travels' more
        // selects page 1.
        row(5).findViewById(R.id.item_home_master_more).performClick();
        assertEquals(R.id.activity_main_tab_circle, tabs.getCheckedRadioButtonId());
        assertEquals(2, circle.getCurrentItem());
        assertTrue(circle.isShown());
        // Going back to the home tab between steps lets each more button's tab change be seen
        // again.
        main.findViewById(R.id.activity_main_tab_home).performClick();
        row(2).findViewById(R.id.item_home_travels_more).performClick();
        assertEquals(R.id.activity_main_tab_circle, tabs.getCheckedRadioButtonId());
        assertEquals(1, circle.getCurrentItem());
        main.findViewById(R.id.activity_main_tab_home).performClick();
        row(4).findViewById(R.id.item_home_dream_more).performClick();
        assertEquals(R.id.activity_main_tab_resources, tabs.getCheckedRadioButtonId());
        assertTrue(main.findViewById(R.id.fragment_resources_viewPager).isShown());
    }

    /** Server types 1..6 pick the six layouts in order; a type it does not know shows as destinations. */
    @Test
    public void viewTypeFollowsTheSectionType() {
        // The activity is only built, not created, since only the type mapping is checked and no
        // views or requests are needed.
        HomePageAdapter adapter = new HomePageAdapter(Robolectric.buildActivity(MainActivity.class).get());
        adapter.addItems(new Gson().<List<DataBean>>fromJson(
                "[{type:6},{type:5},{type:4},{type:3},{type:2},{type:1},{type:7}]",
                new TypeToken<List<DataBean>>() { }.getType()));
        // Type n gives view type n minus 1; the unknown type 7 gives 1, the destination layout,
        // not the banner's 0.
        int[] expected = {5, 4, 3, 2, 1, 0, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], adapter.getItemViewType(i));
        }
    }

    /** Each refresh event reloads the whole page once: the new post shows, no section doubles. */
    @Test
    public void refreshEventsReloadWithoutDoubling() throws Exception {
        openHome();
        get("dream/create?token=seed-token-1&category_id=2&content=x&title=" + URLEncoder.encode("Fresh resource", "UTF-8"));
        String[] events = {EventBusBean.REFRESH_RESOURCE_AND_PUB_COLLECTION_FRAGMENT,
                EventBusBean.REFRESH_RESOURCE_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT,
                EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT,
                EventBusBean.REFRESH_TRAVEL_RECEIVED_FRAGMENT_EXCEPT_RESOURCE_AND_PUB_COLLECTION_FRAGMENT};
        // Each of the four event names must cause a reload. After each post, idling one more
        // second of looper time lets a second reload finish before counting, so a section appended
        // twice would make the count exceed six.
        for (String event : events) {
            EventBus.getDefault().post(new EventBusBean(event));
            await(() -> list.getAdapter().getCount() > 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(6, list.getAdapter().getCount());
            // findViewById returns the first match, so this reads the first row of the resources
            // section, where the fresh post is shown.
            assertEquals("Fresh resource", text(row(4), R.id.item_sub_home_dream_title));
        }
    }
}
