// Stand-in for the AMap (高德) search SDK's driving path, com.amap.api.services.route.DrivePath:
// not served here. Its length and time.
package com.amap.api.services.route;

public class DrivePath {
    /**
     * Never set here, so distance and duration are always 0.
     */
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
