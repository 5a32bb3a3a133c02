// Stand-in for the AMap (高德) location SDK's listener, com.amap.api.location.AMapLocationListener:
// not served here; only the member the app implements.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
