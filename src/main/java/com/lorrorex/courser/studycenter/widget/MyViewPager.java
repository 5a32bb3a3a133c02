/*
 * All the work is in dispatchTouchEvent, which runs before ViewPager's own handling and always
 * passes the event on to it afterwards. ACTION_DOWN records the start x and stops the parent from
 * intercepting. Each ACTION_MOVE on the first or last page compares the distance from that x with
 * the touch slop; once the drag passes it, the parent may intercept again and the listener is
 * called with the stored page position. The owner must call setPagePosition and setMove for the
 * listener to be told the right week.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The day pager inside one week page of the timetable. While the user drags within the week it
 * keeps the touch to itself; dragging past the first or last day leaves the touch to the week
 * pager around it, so the neighbouring week comes in, and tells the move listener that a move
 * away from this week's page started.
 */
public class MyViewPager extends ViewPager {

    public interface OnPageMoveListener {
        /**
         * @param move      true when the drag left this week
         * @param moveIndex the position of the week page the drag started on
         */
        void onMove(boolean move, int moveIndex);
    }

    private OnPageMoveListener moveListener;
    private int pagePosition;
    private float downX;
    /**
     * The system touch slop in pixels; a drag shorter than this never hands the touch back to the
     * parent.
     */
    private final int touchSlop;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The position of the week page this pager belongs to.
     */
    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setMove(OnPageMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (getParent() != null) {
                    // Every gesture starts with the parent blocked, so the outer pager cannot take
                    // a drag between days.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // With no adapter, last is 0, so page 0 counts as both the first and the last day.
                int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
                // A right drag (positive dx) at the first day or a left drag at the last: with
                // slop 16, dx 20 at item 0 counts as pastStart.
                boolean pastStart = getCurrentItem() == 0 && dx > touchSlop;
                boolean pastEnd = getCurrentItem() >= last && dx < -touchSlop;
                if (pastStart || pastEnd) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (moveListener != null) {
                        // Fires on every qualifying move event, not once per gesture.
                        moveListener.onMove(true, pagePosition);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
