/*
 * Drives the map screen, its locate button and the place search under Robolectric, with the AMap
 * location client fed fixed coordinates through setTestLocation. The helpers grant permissions,
 * build a MapActivity, and read both its live map and the resource behind the locate button's
 * icon. Each test then checks the camera target, the zoom and that icon after clicks, touches or a
 * permission result. The search tests build MapSearchActivity, type a keyword and fire the search
 * action on its input. They then pick a result row and check the markers and camera of the map
 * screen.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.MapActivity;
import com.talnevex.treasure.activity.MapSearchActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 12: the map with my location, and place search that marks places on it. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTest {
    /**
     * Location permission group from the permission library, used both to grant and to deny
     * location in the tests below.
     */
    static final String[] LOCATION = com.yanzhenjie.permission.Permission.LOCATION;

    private static AMap map(MapActivity activity) {
        // Goes through the TextureMapView in the layout, so camera, my-location and marker checks
        // read the map's live state.
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap();
    }

    private static int icon(MapActivity activity) {
        // Compares modes by the resource id the drawable was created from, so asserts can name
        // icon_direction01, 02 or 03 instead of comparing bitmaps.
        return shadowOf(((ImageButton) activity.findViewById(R.id.activity_map_location)).getDrawable()).getCreatedFromResId();
    }

    private static void allow(boolean location) {
        // Storage is granted on every call and location only when asked. With false, location
        // keeps whatever state the shadow application already has, which the denied test sets to
        // denied first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.yanzhenjie.permission.Permission.STORAGE);
        if (location) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    private static MapActivity openMap(boolean location) {
        // Permissions are granted before the activity is built, so setup already sees them on its
        // first lifecycle calls.
        allow(location);
        return Robolectric.buildActivity(MapActivity.class).setup().get();
    }

    @Test
    public void mainScreenOpensTheMapAtMyLocation() throws Exception {
        // The fix is set before either screen is built, so the map can centre on this point once
        // location starts.
        AMapLocationClient.setTestLocation(30.25, 120.15);
        allow(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_map).performClick();
        // The intent launched by the click must name the map screen; the same intent then builds
        // that screen.
        Intent intent = started(main);
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        AMap map = map(Robolectric.buildActivity(MapActivity.class, intent).setup().get());
        // The camera moves only after a fix arrives, so the target is waited for; the zoom of 18
        // is read after that move.
        await(() -> map.getCameraPosition().target.equals(new LatLng(30.25, 120.15)));
        assertEquals(18f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void locationButtonCyclesItsModesAndATouchResetsThem() throws Exception {
        AMapLocationClient.setTestLocation(30.25, 120.15);
        MapActivity activity = openMap(true);
        AMap map = map(activity);
        await(() -> map.getMyLocation() != null);
        assertEquals(R.mipmap.icon_direction01, icon(activity));
        View button = activity.findViewById(R.id.activity_map_location);
        // Three presses in a row give icons 02, 03, 02 with zooms 18, 19, 18, so the third press
        // returns to the second mode rather than to 01.
        int[] icons = {R.mipmap.icon_direction02, R.mipmap.icon_direction03, R.mipmap.icon_direction02};
        float[] zooms = {18, 19, 18};
        for (int i = 0; i < icons.length; i++) {
            button.performClick();
            assertEquals(icons[i], icon(activity));
            assertEquals(zooms[i], map.getCameraPosition().zoom, 0);
        }
        // Each later fix moves my location on the map.
        AMapLocationClient.setTestLocation(30.26, 120.16);
        // Waits until the map's location reflects the new latitude of 30.26.
        await(() -> map.getMyLocation().getLatitude() == 30.26);
        // A touch on the map resets the mode: the next press locates again, the one after follows.
        activity.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.mipmap.icon_direction01, icon(activity));
        button.performClick();
        assertEquals(R.mipmap.icon_direction02, icon(activity));
        button.performClick();
        assertEquals(R.mipmap.icon_direction03, icon(activity));
    }

    @Test
    public void deniedLocationShowsTheTipAndStartsNoLocation() throws Exception {
        // Denying first and then granting only storage leaves location missing, so the screen has
        // to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        MapActivity activity = openMap(false);
        // The permission library's screens: its rationale step, then the request the user denies.
        Robolectric.buildActivity(PermissionActivity.class, started(activity)).setup();
        Robolectric.buildActivity(PermissionActivity.class, started(activity)).setup().get()
                .onRequestPermissionsResult(0, LOCATION, new int[] {-1, -1});

        // The denial must end in a showing dialog whose message is the location tip string.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(activity.getString(R.string.utils_location_permission_tip),
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        AMap map = map(activity);
        // Taken before the new fix is set, so the asserts below can show that pressing the button
        // neither moved the camera nor took the fix.
        CameraPosition before = map.getCameraPosition();
        AMapLocationClient.setTestLocation(31.0, 121.0);
        activity.findViewById(R.id.activity_map_location).performClick();
        await(() -> true);
        // A null location counts as 0, so this passes both when no fix was taken and when an older
        // one remains.
        assertNotEquals(31.0, map.getMyLocation() == null ? 0 : map.getMyLocation().getLatitude(), 0);
        assertEquals(before.target, map.getCameraPosition().target);
        assertEquals(R.mipmap.icon_direction01, icon(activity));
    }

    private static MapSearchActivity search(String keyword) {
        // Focus is set on the input before the editor action, and IME_ACTION_SEARCH starts the
        // search; the activity is returned so callers can find its list or error text.
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.activity_map_search);
        shadowOf(search).setCurrentFocus(input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static ListView results(String keyword) throws Exception {
        ListView list = search(keyword).findViewById(R.id.activity_map_searchList);
        // Results arrive asynchronously, so the adapter is awaited before the list is handed back
        // for item clicks.
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void searchShowsNoResultOrAsksForAWord() throws Exception {
        MapSearchActivity search = search("Volcano");
        TextView error = search.findViewById(R.id.activity_map_search_errorText);
        // With no match the error text becomes visible and the result list is hidden.
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("\u672a\u641c\u7d22\u5230\u7ed3\u679c", error.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.activity_map_searchList).getVisibility());

        // A keyword of spaces only is answered with a toast, read right away with no wait.
        search("   ");
        assertEquals("\u8f93\u5165\u7684\u641c\u7d22\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchedPlaceIsMarkedOnTheMap() throws Exception {
        MapActivity activity = openMap(true);
        // The toolbar's right button opens the search screen.
        activity.findViewById(R.id.common_toolbar_right).performClick();
        assertEquals(MapSearchActivity.class.getName(), started(activity).getComponent().getClassName());
        ListView list = results("Lakeside");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lakeside Park", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_map_search_title)).getText().toString());
        // Position 1 picks the second result, so the marker carries the second title and its
        // coordinates, and the search screen finishes.
        list.performItemClick(null, 1, 1);
        Marker marker = map(activity).getMapScreenMarkers().get(0);
        assertEquals("Lakeside Hotel", marker.getTitle());
        assertEquals(new LatLng(30.2512, 120.1532), marker.getPosition());
        assertTrue(((MapSearchActivity) list.getContext()).isFinishing());
    }

    @Test
    public void eachPickedPlaceJoinsTheMarkersAndTheCameraHoldsThemAll() throws Exception {
        // Location is not granted here, so only the two picked places take part in the camera fit.
        AMap map = map(openMap(false));
        results("Lakeside").performItemClick(null, 1, 1);
        results("Mountain Temple").performItemClick(null, 0, 0);

        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals("Lakeside Hotel", markers.get(0).getTitle());
        assertEquals("Mountain Temple", markers.get(1).getTitle());
        CameraPosition camera = map.getCameraPosition();
        // The target is the midpoint of the two markers: (30.2512 + 30.2320) / 2 = 30.2416 and
        // (120.1532 + 120.1010) / 2 = 120.1271. A zoom below 19 keeps both in view.
        assertEquals(new LatLng((30.2512 + 30.2320) / 2, (120.1532 + 120.1010) / 2), camera.target);
        assertTrue(camera.zoom < 19);
    }
}
