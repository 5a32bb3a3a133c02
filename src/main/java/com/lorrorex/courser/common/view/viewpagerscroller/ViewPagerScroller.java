/*
 * Uses reflection to put this Scroller into the pager. Its two startScroll overloads drop the
 * caller's duration and use scrollDuration instead. setScrollDuration and setViewPager may be
 * called in either order, since the duration is read each time a scroll starts.
 */
package com.lorrorex.courser.common.view.viewpagerscroller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager滑动速度: a Scroller whose page switches take setScrollDuration milliseconds, set into
 * a ViewPager in place of its own scroller (its private mScroller field). If the field can't be
 * set the pager keeps its own speed.
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds for every page switch; it is read at each startScroll, so a change applies from
     * the next switch.
     */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, so every switch, whether short or long, takes
        // scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored without an error.
        if (viewPager == null) {
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
