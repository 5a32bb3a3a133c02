// Stand-in for the AMap (高德) map SDK's camera move, com.amap.api.maps.CameraUpdate: not served
// here. The target and zoom of one move.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
