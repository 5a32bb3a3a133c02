/*
 * Adds one flag, interceptEvent, to RelativeLayout's own touch handling; while the flag is true
 * the layout claims every touch before its children see it.
 */
package com.lorrorex.courser.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that can take the touches of its children for itself (its own touch listener
 * then sees them), as the photo browser does to show and hide its bars.
 */
public class InterceptedEventRelativeLayout extends RelativeLayout {
    private boolean interceptEvent = false;

    public InterceptedEventRelativeLayout(Context context) {
        super(context);
    }

    public InterceptedEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public boolean isInterceptEvent() {
        return interceptEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If the flag is turned on in the middle of a gesture, the child that had the gesture gets
        // ACTION_CANCEL and the rest of it goes to this layout's own touch handling.
        return interceptEvent || super.onInterceptTouchEvent(ev);
    }
}
