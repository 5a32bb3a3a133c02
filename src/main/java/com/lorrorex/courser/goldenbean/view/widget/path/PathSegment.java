/*
 * Holds one path command as mutable public fields: an end point, up to two control points and a
 * type code. The static factories pick a constructor by argument count, and fields a type does not
 * use stay 0.
 */
package com.lorrorex.courser.goldenbean.view.widget.path;

/**
 * 类似与 有 moveTo , lineTo, quadTo, cubicTo
 */
public class PathSegment {

    /**
     * Type codes that PathEvaluator compares against to choose its interpolation formula.
     */
    public static final int TYPE_MOVE = 0;
    public static final int TYPE_LINE = 1;
    public static final int TYPE_QUAD = 2;
    public static final int TYPE_CUBIC = 3;

    public float x;
    public float y;
    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;
    public int type;

    /**
     * Used for move and line segments; both control points remain 0.
     */
    public PathSegment(int type, float x, float y) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * Always tags the segment as quadratic; control2X and control2Y remain 0.
     */
    public PathSegment(float control1X, float control1Y, float x, float y) {
        this.x = x;
        this.y = y;
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.type = TYPE_QUAD;
    }

    /**
     * Always tags the segment as cubic and fills both control points.
     */
    public PathSegment(float control1X, float control1Y, float control2X, float control2Y,
                       float x, float y) {
        this.x = x;
        this.y = y;
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
        this.type = TYPE_CUBIC;
    }

    public static PathSegment moveTo(float x, float y) {
        return new PathSegment(TYPE_MOVE, x, y);
    }

    public static PathSegment lineTo(float x, float y) {
        return new PathSegment(TYPE_LINE, x, y);
    }

    public static PathSegment quadTo(float control1X, float control1Y, float x, float y) {
        return new PathSegment(control1X, control1Y, x, y);
    }

    public static PathSegment cubicTo(float control1X, float control1Y, float control2X, float control2Y, float x, float y) {
        return new PathSegment(control1X, control1Y, control2X, control2Y, x, y);
    }

}
