// Stand-in for the AMap (高德) search SDK's route result, com.amap.api.services.route.RideRouteResult: not
// served here (the stand-in search answers no route).
package com.amap.api.services.route;

/**
 * Empty here, unlike the SDK's result, which holds the found paths.
 */
public class RideRouteResult {
}
