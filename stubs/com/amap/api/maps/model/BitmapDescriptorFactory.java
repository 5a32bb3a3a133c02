// Stand-in for the AMap (高德) map SDK's icon factory,
// com.amap.api.maps.model.BitmapDescriptorFactory: not served here.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Keeps only the resource id, unlike the SDK's factory, which decodes the resource into a
     * bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
