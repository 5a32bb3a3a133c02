/*
 * Measures a view's natural size with no limits from a parent. The three public names besides
 * measureSize all forward to it and differ only in name.
 */
package com.lorrorex.courser.coffee.interaction;

import android.graphics.Point;
import android.view.View;

/**
 * Measures a view at its wanted size before it is laid out, so that callers can place it (a
 * moving sign, a popup) within the screen: x is the width, y the height.
 */
public class SignPositionUtils {

    private SignPositionUtils() {
    }

    public static Point measureSize(View view) {
        // An UNSPECIFIED spec ignores its size, so 0 sets no limit and the view reports the size
        // its content wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Point measureViewSize(View view) {
        return measureSize(view);
    }

    public static Point getViewSize(View view) {
        return measureSize(view);
    }

    public static Point getViewPoint(View view) {
        return measureSize(view);
    }
}
