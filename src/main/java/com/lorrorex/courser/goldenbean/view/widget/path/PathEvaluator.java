/*
 * Lets an Android animator move a point along a path. Each animated value is a PathSegment, and
 * interpolate computes the position at fraction t on the curve from the start segment's end point
 * to the end segment. The result comes back as a new move segment.
 */
package com.lorrorex.courser.goldenbean.view.widget.path;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        // Both values must be PathSegment instances, or the cast throws ClassCastException.
        return interpolate(t, (PathSegment) startValue, (PathSegment) endValue);
    }

    public PathSegment interpolate(float t, PathSegment startSegment, PathSegment endSegment) {
        float x, y;
        float oneMinusT = 1 - t;
        // The end segment's type picks the formula; the start segment supplies only its x and y.
        if (endSegment.type == PathSegment.TYPE_CUBIC) {
            x = startSegment.x * oneMinusT * oneMinusT * oneMinusT
                    + 3 * endSegment.control1X * t * oneMinusT * oneMinusT
                    + 3 * endSegment.control2X * t * t * oneMinusT
                    + endSegment.x * t * t * t;
            y = startSegment.y * oneMinusT * oneMinusT * oneMinusT
                    + 3 * endSegment.control1Y * t * oneMinusT * oneMinusT
                    + 3 * endSegment.control2Y * t * t * oneMinusT
                    + endSegment.y * t * t * t;
        } else if (endSegment.type == PathSegment.TYPE_QUAD) {
            // Quadratic Bezier; e.g. start x 0, control 10, end 20 at t 0.5 gives 0*0.25 +
            // 2*10*0.25 + 20*0.25 = 10.
            x = startSegment.x * oneMinusT * oneMinusT
                    + 2 * endSegment.control1X * t * oneMinusT
                    + endSegment.x * t * t;
            y = startSegment.y * oneMinusT * oneMinusT
                    + 2 * endSegment.control1Y * t * oneMinusT
                    + endSegment.y * t * t;
        } else if (endSegment.type == PathSegment.TYPE_LINE) {
            x = startSegment.x + (t * (endSegment.x - startSegment.x));
            y = startSegment.y + (t * (endSegment.y - startSegment.y));
        } else {
            // A move segment jumps straight to its end point for every t.
            x = endSegment.x;
            y = endSegment.y;
        }
        return PathSegment.moveTo(x, y);
    }

}
