/*
 * Records path commands as PathSegment objects, one per call, in the order the calls are made.
 */
package com.lorrorex.courser.goldenbean.view.widget.path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathBuilder {

    private List<PathSegment> segments = new ArrayList<PathSegment>();

    public void moveTo(float x, float y) {
        segments.add(PathSegment.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        segments.add(PathSegment.lineTo(x, y));
    }

    public void quadTo(float control1X, float control1Y, float x, float y) {
        segments.add(PathSegment.quadTo(control1X, control1Y, x, y));
    }

    public void cubicTo(float control1X, float control1Y, float control2X, float control2Y,
                        float x, float y) {
        segments.add(PathSegment.cubicTo(control1X, control1Y, control2X, control2Y, x, y));
    }

    /**
     * Returns the builder's own list, not a copy, so segments added by later calls still appear in
     * it.
     */
    public Collection<PathSegment> getSegments() {
        return segments;
    }

}
