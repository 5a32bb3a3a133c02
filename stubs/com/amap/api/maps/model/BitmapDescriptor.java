// Stand-in for the AMap (高德) map SDK's marker icon, com.amap.api.maps.model.BitmapDescriptor:
// not served here. Holds the drawable resource of the icon.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
