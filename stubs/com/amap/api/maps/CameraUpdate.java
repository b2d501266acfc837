// Stand-in for the AMap 3D map's camera update: a target, a zoom or bounds to fit, applied by the map.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Worked out at once here with plain Web Mercator arithmetic on the view's size, whereas the
     * real SDK hands updates to its map engine.
     */
    CameraPosition apply(CameraPosition camera, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            // Web Mercator: the world is 256 * 2^zoom pixels wide; pick the largest zoom that fits the bounds.
            double lonFraction = (ne.longitude - sw.longitude) / 360;
            double latFraction = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
            double w = width > 2 * padding ? width - 2 * padding : 256;
            double h = height > 2 * padding ? height - 2 * padding : 256;
            double z = Math.min(fitZoom(w, lonFraction), fitZoom(h, latFraction));
            return new CameraPosition(center, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)), camera.tilt, camera.bearing);
        }
        float newZoom = Float.isNaN(zoom) ? camera.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(target != null ? target : camera.target, newZoom, camera.tilt, camera.bearing);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double fitZoom(double pixels, double fraction) {
        return fraction <= 0 ? MAX_ZOOM : Math.log(pixels / (256 * fraction)) / Math.log(2);
    }
}
