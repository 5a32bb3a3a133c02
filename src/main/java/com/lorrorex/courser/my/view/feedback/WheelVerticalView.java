/*
 * Fixes AbstractWheel to a vertical layout, reading touches by Y and making each row full width
 * and itemSize tall.
 */
package com.lorrorex.courser.my.view.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A wheel whose items stand one above another; dragging up shows the next items.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        // Y grows downward, so dragging up lowers Y. That makes AbstractWheel's scroll distance
        // positive and moves the wheel to later items.
        return event.getY();
    }

    @Override
    protected LinearLayout.LayoutParams createItemLayoutParams(int itemSize) {
        // Each row fills the wheel's width and takes the fixed itemSize in pixels as its height.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize);
    }
}
