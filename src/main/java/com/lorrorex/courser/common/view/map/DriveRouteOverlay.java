/*
 * Shows a driving route as map markers: a start icon, an end icon and an optional plain marker per
 * through point. Each point is converted from the route service's LatLonPoint to the map's LatLng
 * by CoordinateConverter. Every marker added is kept in markers, so removeFromMap can take them
 * all off and addToMap can start again from nothing each time. Settings such as node icon
 * visibility are read when addToMap runs.
 */
package com.lorrorex.courser.common.view.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: the start and end markers of a driving path on the map, and the camera over both.
 */
public class DriveRouteOverlay {
    private final Context context;
    private final AMap map;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    /**
     * The markers this overlay put on the map, in the order they were added.
     */
    private final List<Marker> markers = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean trafficVisible;
    private float lineWidth = 18f;

    public DriveRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        this.context = context;
        this.map = map;
        this.path = path;
        this.start = CoordinateConverter.toLatLng(start);
        this.end = CoordinateConverter.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setTrafficVisible(boolean visible) {
        this.trafficVisible = visible;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Puts the start and end markers (and the through points, while node icons show) on the map.
     */
    public void addToMap() {
        // Clearing first lets addToMap run again without doubling the markers.
        removeFromMap();
        // A null start or end after conversion is skipped; the other markers are still added.
        if (start != null) {
            markers.add(map.addMarker(new MarkerOptions().position(start)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start))));
        }
        if (end != null) {
            markers.add(map.addMarker(new MarkerOptions().position(end)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end))));
        }
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(map.addMarker(new MarkerOptions().position(CoordinateConverter.toLatLng(point))));
            }
        }
    }

    /**
     * Moves the camera to the middle of start and end.
     */
    public void zoomToSpan() {
        if (start == null || end == null) {
            return;
        }
        LatLng middle = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        // changeLatLng moves only the centre and keeps the zoom, so both points may not be on
        // screen. A start at (30.0, 120.0) and an end at (31.0, 121.0) centre the camera on (30.5,
        // 120.5).
        map.moveCamera(CameraUpdateFactory.changeLatLng(middle));
    }

    public void showRoute() {
        // Markers are added only when none are shown. Setting changes made after the first add
        // need addToMap to take effect.
        if (markers.isEmpty()) {
            addToMap();
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public DrivePath getPath() {
        return path;
    }
}
