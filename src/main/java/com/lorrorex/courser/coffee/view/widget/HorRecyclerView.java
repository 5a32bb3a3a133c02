/*
 * Keeps swipes inside this RecyclerView when it sits in a scrolling parent: on each touch down and
 * move it asks the parent not to intercept, then lets normal RecyclerView dispatch run.
 */
package com.lorrorex.courser.coffee.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorRecyclerView extends RecyclerView {



    public HorRecyclerView(Context context) {
        super(context);
    }

    public HorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下和移动时，禁止父类拦截事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Up, cancel and other actions fall through unchanged, and this class only ever sets the
        // request to true.
        return super.dispatchTouchEvent(ev);
    }
}
