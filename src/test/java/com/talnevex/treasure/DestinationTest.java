/*
 * Drives the destination screen, its guide list, the nearby merchant list and a merchant's detail
 * screen against the BackendServer each test starts, checking what they show and the intents their
 * taps start. Each screen is built fully set up by open; await then idles the main looper until
 * the backend's reply has filled a list. A RecyclerView gets child rows only after the view tree
 * is measured and laid out, so section and layout lay the window out again before rows are read or
 * tapped. The tall class-wide qualifier leaves room for the rows compared here, and the guide test
 * overrides it with a short window.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevex.treasure.activity.DestinationActivity;
import com.talnevex.treasure.activity.ImageBrowseActivity;
import com.talnevex.treasure.activity.MerchantDetailActivity;
import com.talnevex.treasure.activity.NearbyMerchantActivity;
import com.talnevex.treasure.activity.RaidersActivity;
import com.talnevex.treasure.adapter.recyclerview.RaidersRecAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 13: a destination, its guides, nearby food and hotels, and a merchant's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DestinationTest extends AppTest {

    /**
     * Points the intent at the screen itself, so callers pass a bare intent holding only extras;
     * the passed intent is changed in place. setup runs the screen through create, start and
     * resume, so it is visible when this returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * getNextStartedActivity pops the intent it returns, so each tap must be checked once and in
     * order. If nothing was started, the intent is null and getComponent throws
     * NullPointerException instead of failing the assertion.
     */
    static Intent opened(Activity from, Class<?> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Throws NullPointerException if root holds no view with this id, and ClassCastException if
     * the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in the rows a recycler view shows. */
    static List<String> rows(RecyclerView list, int id) {
        // Reads only the children attached now, so rows not yet laid out or scrolled out of view
        // are missing; callers lay the window out first.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), id));
        return out;
    }

    /**
     * Measures the decor view at its current size with EXACTLY specs and lays it out in place. A
     * RecyclerView whose adapter just received data then creates its child rows at once, without
     * waiting for a frame.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /**
     * The list is looked up before layout, but it stays the same view object, so its children
     * reflect the new layout when the caller reads them.
     */
    private static RecyclerView section(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        layout(activity);
        return list;
    }

    @Test
    public void destinationShowsItsHeaderBannerAndSections() throws Exception {
        DestinationActivity activity = open(DestinationActivity.class, new Intent().putExtra("destination_id", "1"));
        ListView list = activity.findViewById(R.id.activity_destination_listView);
        // The reply for destination 1 fills four section rows; until it arrives await keeps idling
        // the looper.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("Lijiang", text(activity.getWindow().getDecorView(), R.id.header_destination_name));
        assertEquals("LIJIANG", text(activity.getWindow().getDecorView(), R.id.header_destination_pinyin));
        ViewPager banner = ((RollPagerView) activity.findViewById(R.id.header_destination_rollPager)).getViewPager();
        assertEquals(2, banner.getAdapter().getCount());
        // The first page's title is read from the pager's first child, the only page the check
        // relies on.
        assertEquals("Old town by night", text(banner.getChildAt(0), R.id.item_destination_banner_title));

        assertEquals("[Two days in the old town, Up the snow mountain]",
                rows(section(activity, R.id.item_destination_introduce_recViewId), R.id.item_sub_destination_introduce_title).toString());
        assertEquals("[Courtyard Inn, Snow View Hotel]",
                rows(section(activity, R.id.item_destination_hotel_recViewId), R.id.item_sub_destination_hotel_title).toString());
        // The food section's rows reuse the home tab's destination row title id.
        assertEquals("[Naxi Kitchen, Yak Hotpot House, Baba Bakery]",
                rows(section(activity, R.id.item_destination_food_recViewId), R.id.item_sub_home_destination_title).toString());

        // Each tap opens its screen with the ids it needs.
        section(activity, R.id.item_destination_hotel_recViewId).getChildAt(1).performClick();
        // Hotel row 1 opens merchant 5 and food row 2 opens merchant 3, both under delicacy_id, so
        // hotels and food share one detail screen keyed by merchant id.
        assertEquals("5", opened(activity, MerchantDetailActivity.class).getStringExtra("delicacy_id"));
        section(activity, R.id.item_destination_food_recViewId).getChildAt(2).performClick();
        assertEquals("3", opened(activity, MerchantDetailActivity.class).getStringExtra("delicacy_id"));
        activity.findViewById(R.id.item_destination_food_more).performClick();
        // Food's more button passes the destination id and type food; the hotel more button
        // differs only in passing type hotel.
        Intent nearby = opened(activity, NearbyMerchantActivity.class);
        assertEquals("1", nearby.getStringExtra("destination_id"));
        assertEquals("food", nearby.getStringExtra("type"));
        activity.findViewById(R.id.item_destination_hotel_more).performClick();
        assertEquals("hotel", opened(activity, NearbyMerchantActivity.class).getStringExtra("type"));
        section(activity, R.id.item_destination_introduce_recViewId).getChildAt(1).performClick();
        // Tapping guide row 1 opens the guide list titled with the destination's name and scrolled
        // to that row.
        Intent guide = opened(activity, RaidersActivity.class);
        assertEquals("Lijiang", guide.getStringExtra("name"));
        assertEquals(1, guide.getIntExtra("scrollToPosition", 0));
        activity.findViewById(R.id.item_destination_introduce_more).performClick();
        Intent guides = opened(activity, RaidersActivity.class);
        assertEquals("1", guides.getStringExtra("id"));
        // getIntExtra falls back to 0, so this check also passes when the more button puts no
        // position at all.
        assertEquals(0, guides.getIntExtra("scrollToPosition", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h250dp")
    public void guidesListTheDestinationsGuidesScrolledToTheTappedOne() throws Exception {
        RaidersActivity guides = open(RaidersActivity.class, new Intent().putExtra("id", "1")
                .putExtra("name", "Lijiang").putExtra("scrollToPosition", 1));
        RecyclerView list = guides.findViewById(R.id.activity_raiders_recView);
        // await only waits for the adapter to be set; layout then attaches its rows before they
        // are read.
        await(() -> list.getAdapter() != null);
        layout(guides);
        assertEquals("Lijiang", text(guides.getWindow().getDecorView(), R.id.common_toolbar_title));
        assertEquals("[Two days in the old town, Up the snow mountain]", rows(list, R.id.item_raiders_name).toString());
        // In the 250dp window the list is scrolled so that row 1, the position passed in, is the
        // first fully visible one.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        // Clearing empties what the list shows, also after its rows were replaced.
        RaidersRecAdapter adapter = (RaidersRecAdapter) list.getAdapter();
        // A copy of the data is swapped in first, so clearData must bring the item count to 0 on
        // the list now in use, not on the one given at first.
        adapter.setNewData(new ArrayList<>(adapter.getData()));
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void guidesCanBeRefreshedAfterAFailedFirstLoad() throws Exception {
        // cutOff sends the first load to a port with nothing listening. awaitCallsDone waits until
        // that call has failed before requests point back at the backend; reconnecting earlier
        // could let the first load succeed.
        cutOff();
        RaidersActivity guides = open(RaidersActivity.class, new Intent().putExtra("id", "1"));
        awaitCallsDone();
        reconnect();
        ((SmartRefreshLayout) guides.findViewById(R.id.activity_raiders_refreshLayout)).autoRefresh();
        RecyclerView list = guides.findViewById(R.id.activity_raiders_recView);
        // After the failed first load the adapter may still be null, hence the null check before
        // counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void nearbyListPagesTheMerchantsOfOneKindAndDials() throws Exception {
        NearbyMerchantActivity activity = open(NearbyMerchantActivity.class,
                new Intent().putExtra("destination_id", "1").putExtra("type", "food"));
        RecyclerView list = activity.findViewById(R.id.activity_nearby_merchant_recView);
        // The first page holds two food merchants; load more adds the third.
        await(() -> list.getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = activity.findViewById(R.id.activity_nearby_merchant_refreshLayout);
        refresh.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 3);
        layout(activity);
        assertEquals("[Naxi Kitchen, Yak Hotpot House, Baba Bakery]", rows(list, R.id.item_nearby_merchant_name).toString());
        refresh.autoLoadMore();
        // With nothing left, a second load more shows the no_more_data toast and keeps the three
        // rows.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        // Refresh starts again from the first page.
        refresh.autoRefresh();
        // The refresh drops the loaded second page, so the count falls back to the first page's
        // two.
        await(() -> list.getAdapter().getItemCount() == 2);

        // The phone button of row 0 opens a dialog whose number text is itself the button that
        // dials.
        list.getChildAt(0).findViewById(R.id.item_nearby_merchant_phone).performClick();
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nearby_merchant_phoneNum);
        assertEquals("08885100001", phone.getText().toString());
        phone.performClick();
        Intent dial = started(activity);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08885100001", dial.getDataString());

        list.getChildAt(1).performClick();
        // Tapping row 1's body, not its phone button, opens merchant 2's detail.
        assertEquals("2", opened(activity, MerchantDetailActivity.class).getStringExtra("delicacy_id"));
    }

    @Test
    public void merchantShowsItsDetailDialsAndOpensTheTappedPhoto() throws Exception {
        MerchantDetailActivity activity = open(MerchantDetailActivity.class, new Intent().putExtra("delicacy_id", "1"));
        View root = activity.getWindow().getDecorView();
        // The detail arrives as one reply filling separate text views, so the wait is on the name
        // rather than on a list count.
        await(() -> text(root, R.id.activity_merchant_detail_name).equals("Naxi Kitchen"));
        assertEquals("Local food", text(root, R.id.activity_merchant_detail_category));
        assertEquals("12 Xinyi Street", text(root, R.id.activity_merchant_detail_address));
        assertEquals("Home-style Naxi dishes and grilled fish.", text(root, R.id.activity_merchant_detail_introduce));
        root.findViewById(R.id.activity_merchant_detail_phone).performClick();
        assertEquals("tel:08885100001", started(activity).getDataString());

        // The photo strip is laid out so its two rows exist; tapping the second passes its
        // position, the photo count and the full URL list.
        RecyclerView photos = section(activity, R.id.activity_merchant_detail_recView);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).performClick();
        Intent browse = opened(activity, ImageBrowseActivity.class);
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(2, browse.getIntExtra("num", -1));
        // Index 1 of the list is the tapped photo, and its URL points at a file the backend
        // serves.
        assertTrue(browse.getStringArrayListExtra("images").get(1).endsWith("/files/yellow.png"));
    }
}
