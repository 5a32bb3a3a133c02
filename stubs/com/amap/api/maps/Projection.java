// Stand-in for the AMap (高德) map SDK's projection, com.amap.api.maps.Projection: not served here.
// Maps coordinates onto the map view linearly around the camera target (a plain stand-in: no map
// tiles are drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng center = map.getCameraTarget();
        int width = map.getViewWidth();
        int height = map.getViewHeight();
        if (center == null || latLng == null) {
            return new Point(width / 2, height / 2);
        }
        // 2^zoom * 256 pixels span 360 degrees of longitude.
        double pixelsPerDegree = Math.pow(2, map.getZoom()) * 256 / 360.0;
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - center.longitude) * pixelsPerDegree);
        // Latitude scales like longitude in this stub, while the SDK's Mercator projection
        // stretches it more the further a point is from the equator.
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - center.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }
}
