package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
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
import com.yanzhenjie.permission.Permission;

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

    private static AMap map(MapActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap();
    }

    private static int icon(MapActivity activity) {
        return shadowOf(((ImageButton) activity.findViewById(R.id.activity_map_location)).getDrawable())
                .getCreatedFromResId();
    }

    private static MapActivity openMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        return Robolectric.buildActivity(MapActivity.class).setup().get();
    }

    @Test
    public void mainScreenOpensTheMapAtMyLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.STORAGE);
        AMapLocationClient.setTestLocation(30.2500, 120.1500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_map).performClick();
        Intent intent = started(main);
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        AMap map = map(activity);
        await(() -> map.getCameraPosition().target.latitude == 30.25);
        assertEquals(120.15, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        assertEquals(R.mipmap.icon_direction01, icon(activity));
    }

    @Test
    public void locationButtonCyclesItsModesAndATouchResetsThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.LOCATION);
        AMapLocationClient.setTestLocation(30.2500, 120.1500);
        MapActivity activity = openMap();
        AMap map = map(activity);
        await(() -> map.getMyLocation() != null);
        View button = activity.findViewById(R.id.activity_map_location);
        int[] icons = {R.mipmap.icon_direction02, R.mipmap.icon_direction03, R.mipmap.icon_direction02};
        float[] zooms = {18, 19, 18};
        for (int i = 0; i < icons.length; i++) {
            button.performClick();
            assertEquals(icons[i], icon(activity));
            assertEquals(zooms[i], map.getCameraPosition().zoom, 0);
        }
        // A touch on the map resets the mode: the next press locates again, the one after follows.
        activity.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.mipmap.icon_direction01, icon(activity));
        button.performClick();
        assertEquals(R.mipmap.icon_direction02, icon(activity));
        button.performClick();
        assertEquals(R.mipmap.icon_direction03, icon(activity));
    }

    @Test
    public void deniedLocationShowsTheTipAndStartsNoLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permission.LOCATION);
        MapActivity activity = openMap();
        // The permission screens of the permission library: the rationale step, then the request.
        Intent ask = started(activity);
        Robolectric.buildActivity(com.yanzhenjie.permission.PermissionActivity.class, ask).setup();
        Intent request = started(activity);
        com.yanzhenjie.permission.PermissionActivity asking = Robolectric
                .buildActivity(com.yanzhenjie.permission.PermissionActivity.class, request).setup().get();
        asking.onRequestPermissionsResult(0, Permission.LOCATION,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        TextView message = tip.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.utils_location_permission_tip), message.getText().toString());

        AMap map = map(activity);
        CameraPosition before = map.getCameraPosition();
        AMapLocationClient.setTestLocation(31.0, 121.0);
        activity.findViewById(R.id.activity_map_location).performClick();
        await(() -> true);
        assertNotEquals(31.0, map.getMyLocation() == null ? 0 : map.getMyLocation().getLatitude(), 0);
        assertEquals(before.target, map.getCameraPosition().target);
        assertEquals(R.mipmap.icon_direction01, icon(activity));
    }

    private ListView search(String keyword) throws Exception {
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.activity_map_search);
        shadowOf(search).setCurrentFocus(input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.activity_map_searchList);
        View error = search.findViewById(R.id.activity_map_search_errorText);
        await(() -> !search.isFinishing() && (list.getAdapter() != null || error.getVisibility() == View.VISIBLE));
        return list;
    }

    @Test
    public void searchShowsNoResultOrAsksForAWord() throws Exception {
        MapSearchActivity none = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        EditText input = none.findViewById(R.id.activity_map_search);
        shadowOf(none).setCurrentFocus(input);
        input.setText("Volcano");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView error = none.findViewById(R.id.activity_map_search_errorText);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("\u672a\u641c\u7d22\u5230\u7ed3\u679c", error.getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.activity_map_searchList).getVisibility());

        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("\u8f93\u5165\u7684\u641c\u7d22\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchedPlaceIsMarkedOnTheMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.LOCATION);
        MapActivity activity = openMap();
        activity.findViewById(R.id.common_toolbar_right).performClick();
        Intent intent = started(activity);
        assertEquals(MapSearchActivity.class.getName(), intent.getComponent().getClassName());
        ListView list = search("Lakeside");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lakeside Park", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_map_search_title)).getText().toString());
        list.performItemClick(null, 1, 1);
        Marker marker = map(activity).getMapScreenMarkers().get(0);
        assertEquals("Lakeside Hotel", marker.getTitle());
        assertEquals(new LatLng(30.2512, 120.1532), marker.getPosition());
        assertTrue(((Activity) list.getContext()).isFinishing());
    }

    @Test
    public void eachPickedPlaceJoinsTheMarkersAndTheCameraHoldsThemAll() throws Exception {
        MapActivity activity = openMap();
        AMap map = map(activity);
        search("Lakeside").performItemClick(null, 1, 1);
        search("Mountain Temple").performItemClick(null, 0, 0);

        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals("Lakeside Hotel", markers.get(0).getTitle());
        assertEquals("Mountain Temple", markers.get(1).getTitle());
        CameraPosition camera = map.getCameraPosition();
        assertEquals((30.2512 + 30.2320) / 2, camera.target.latitude, 1e-9);
        assertEquals((120.1532 + 120.1010) / 2, camera.target.longitude, 1e-9);
        assertTrue(camera.zoom < 19);
    }
}
