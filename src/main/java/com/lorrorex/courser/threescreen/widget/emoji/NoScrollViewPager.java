/*
 * A ViewPager that ignores swipe gestures. scrollEnabled starts false and no shown code changes
 * it, so both touch hooks return false, and pages can change only from code such as
 * setCurrentItem.
 */
package com.lorrorex.courser.threescreen.widget.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *描述：禁止滚动
 */
public class NoScrollViewPager extends ViewPager {

    private boolean scrollEnabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so the ViewPager's interception is never run while scrolling is
        // off, and touches pass on to the children.
        return scrollEnabled && super.onInterceptTouchEvent(event);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves unconsumed any touch that reaches the pager itself, so it never
        // drags pages.
        return scrollEnabled && super.onTouchEvent(event);
    }


}
