package com.talnevex.treasure.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * Puts a list of places on the map as markers and fits the camera to them.
 */
public class MapMarkerManager {

    /**
     * Padding in pixels between the outermost markers and the map edge.
     */
    private static final int BOUNDS_PADDING = 5;

    private final AMap map;
    /**
     * Kept by reference, not copied; changes to the list show up on the next call.
     */
    private final List<PoiItem> poiItems;

    public MapMarkerManager(AMap map, List<PoiItem> poiItems) {
        this.map = map;
        this.poiItems = poiItems;
    }

    public void addMarkers() {
        for (PoiItem item : poiItems) {
            map.addMarker(new MarkerOptions()
                    .position(toLatLng(item.getLatLonPoint()))
                    .title(item.getTitle())
                    .snippet(item.getSnippet()));
        }
    }

    /**
     * Removes the markers already on the map, an earlier manager's too (the map activity builds a
     * new manager for each place), keeping the my-location layer.
     */
    public void removeMarkers() {
        map.clear(true);
    }

    public void moveCameraToFit() {
        // An empty builder cannot make bounds, so with no places the camera stays where it is.
        if (poiItems.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem item : poiItems) {
            builder.include(toLatLng(item.getLatLonPoint()));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), BOUNDS_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
