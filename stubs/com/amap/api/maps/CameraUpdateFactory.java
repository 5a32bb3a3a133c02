// Stand-in for the AMap (高德) map SDK's camera factory, com.amap.api.maps.CameraUpdateFactory:
// not served here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** keeps the zoom */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, -1f);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
