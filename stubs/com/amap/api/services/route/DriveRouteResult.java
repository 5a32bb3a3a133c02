// Stand-in for the AMap (高德) search SDK's driving result,
// com.amap.api.services.route.DriveRouteResult: not served here.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    /**
     * Never set here, so every getter returns null.
     */
    private List<DrivePath> paths;
    private LatLonPoint startPos;
    private LatLonPoint targetPos;

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
