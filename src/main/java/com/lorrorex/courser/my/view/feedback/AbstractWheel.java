/*
 * Builds a wheel picker as a LinearLayout that is emptied and refilled with one child per visible
 * row whenever the current item, the adapter, its data or the visible count changes. The data
 * observer, setCurrentItem and the touch handler all end in rebuildItems, but only setCurrentItem
 * tells the changing listeners. Touch moves are summed into a scroll distance that is turned into
 * whole item steps, and the leftover is kept between moves. Subclasses supply the touch axis and
 * each row's layout params.
 */
package com.lorrorex.courser.my.view.feedback;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lorrorex.courser.my.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: shows the current item of its adapter in the middle with the items around it
 * (rows before the first and after the last item stay blank). Dragging moves the current item
 * one item per row height; each change of the current item is told to the changing listeners.
 * Subclasses give the direction (the position of a touch along the wheel, and the size of a row).
 */
public abstract class AbstractWheel extends LinearLayout {
    /**
     * With 5, the rows run from the current item minus 2 to the current item plus 2.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Size of each row along the wheel. The constructor turns it into pixels, e.g. 120 px at a
     * density of 3, and that pixel size is also the drag length of one item step.
     */
    private static final int DEFAULT_ITEM_SIZE_DP = 40;
    private static final float FAR_ITEM_ALPHA = 0.4f;

    protected WheelAdapter viewAdapter;
    protected int currentItem = 0;
    protected int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemSize;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float lastTouchPosition;
    /**
     * Drag length not yet turned into an item step; a positive value means towards later items.
     */
    private float scrollDistance;

    /**
     * Re-clamps and redraws when the adapter's data changes; lowering currentItem here does not
     * reach the changing listeners.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            clampCurrentItem();
            rebuildItems();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_SIZE_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * The position of the touch along the wheel's direction.
     */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /**
     * The layout params of one row of the given size along the wheel's direction.
     */
    protected abstract LinearLayout.LayoutParams createItemLayoutParams(int itemSize);

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelAdapter adapter) {
        // The old adapter is unregistered so its later data changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The currentItem kept from before is only lowered to fit the new count, and the listeners
        // are not told.
        clampCurrentItem();
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index (kept within the adapter's items); listeners hear a change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty or missing adapter leaves the index unchanged.
        if (count == 0) {
            return;
        }
        // Example: with 12 items, 15 becomes 11 and -3 becomes 0. An index equal to the current
        // one returns before rebuilding or notifying.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        notifyChangingListeners(old, currentItem);
    }

    public void setVisibleItems(int count) {
        // An even count gets one more row than asked: 4 gives half 2, so 5 rows.
        visibleItems = count;
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener may add or remove listeners during its own callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        // Only lowers the index. With no items it stays as it was, and it is never raised because
        // setCurrentItem keeps it at 0 or more.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
    }

    /**
     * Lays the rows out again around the current item: the current one fully shown, the others
     * fainter.
     */
    protected void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            // Indices may lie before 0 or past the last item. A fresh view is asked for every row
            // and none is reused.
            View item = viewAdapter.getView(index, null, this);
            if (item == null) {
                // A null view is replaced by an empty View so each row still holds its place and
                // the current item stays in the middle row.
                item = new View(getContext());
            }
            item.setAlpha(index == currentItem ? 1f : FAR_ITEM_ALPHA);
            addView(item, createItemLayoutParams(itemSize));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the touch go to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPosition = getMotionEventPosition(event);
                scrollDistance = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the drag. Returning true on down
                    // is what lets this view receive the moves that follow.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float position = getMotionEventPosition(event);
                scrollDistance += lastTouchPosition - position;
                lastTouchPosition = position;
                // The cast truncates toward zero. With itemSize 120, a distance of 250 gives 2
                // steps and leaves 10, and -130 gives -1 and leaves -10. Steps past either end are
                // dropped by setCurrentItem's clamp, yet the distance is still reduced.
                int steps = (int) (scrollDistance / itemSize);
                if (steps != 0) {
                    scrollDistance -= steps * itemSize;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover below one item is thrown away; the wheel always rests on a whole
                // item, with no settling motion.
                scrollDistance = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
