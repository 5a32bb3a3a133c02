package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tracks finger movement between move events. On the last page it forces
 * interception of a rightward, mostly horizontal drag, and otherwise defers to normal ViewPager
 * interception.
 */
public class CustomViewPagerForSwipe extends ViewPager {

    private int lastX = 0;
    private int lastY = 0;
    private int deltaX;
    private int deltaY;
    public CustomViewPagerForSwipe(Context context) {
        super(context);
    }

    public CustomViewPagerForSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int)ev.getX();
                lastY = (int)ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int)ev.getX();
                int y = (int)ev.getY();
                // Deltas are measured from the previous event, not from the down point. For
                // example, a move from (100,50) to (112,55) gives deltaX 12 and deltaY 5, which
                // counts as a right swipe.
                deltaX = x - lastX;
                deltaY = y - lastY;
                lastX = x;
                lastY = y;
                if(isLastItem() && isSwipingRight())
                    intercept = true;
                break;
            }
            default: break;
        }
        return intercept || super.onInterceptTouchEvent(ev);
    }

    public boolean isLastItem(){
        PagerAdapter adapter;
        adapter = getAdapter();
        // With an empty adapter, the count minus one is -1, so no current item matches and this
        // returns false.
        if(adapter != null)
            return (getCurrentItem() == adapter.getCount() - 1);
        else
            return false;
    }

    public boolean isSwipingRight(){
        // Horizontal movement must be strictly larger than vertical movement and positive, so
        // equal magnitudes or a leftward drag return false.
        return (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0);
    }
}
