/*
 * Copies latitude and longitude between the map's point type and the search service's point type,
 * in both directions; a null point always converts to null.
 */
package com.lorrorex.courser.common.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 坐标转换: between the map's LatLng and the route search's LatLonPoint.
 */
public class CoordinateConverter {

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return latLng == null ? null : new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
