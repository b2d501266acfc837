// Stand-in for the AMap 3D map's marker: a marker the map keeps until it is removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mapMarkers;
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.options = options;
    }

    public void remove() {
        mapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
