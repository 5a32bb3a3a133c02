// Stand-in for the AMap (高德) map SDK's marker, com.amap.api.maps.model.Marker: not served here.
// A point on the stand-in map.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixelX = -1;
        pixelY = -1;
    }

    /** pins the marker to a screen pixel until the next setPosition */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    /**
     * Does nothing here, unlike the SDK's Marker, whose remove takes the marker off the map.
     */
    public void remove() {
    }
}
