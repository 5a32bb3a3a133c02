/*
 * attachTo registers the helper both as a decoration and as a touch listener on one RecyclerView,
 * moving it off any earlier list. On each draw-over pass it watches the current adapter, records
 * which visible positions are group rows, finds the nearest group at or above the top child and
 * draws a separately bound copy of that row over the list. The copy is shifted up when the next
 * group row reaches it. onInterceptTouchEvent reads the pinned holder and offset set while drawing
 * to decide whether a tap fell on the pinned row, and any adapter data change clears these caches.
 */
package com.lorrorex.courser.studycenter.widget;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.TreeSet;

/**
 * Keeps the group row of the tree list pinned at the top while its rows scroll under it. Group
 * rows are the rows the adapter's ViewPredicate accepts (the adapter must implement it). The
 * pinned row is pushed up by the next group row as it arrives, and a tap on it goes to the node
 * click listener with the pinned row's view (its tag is the group's node).
 */
public class TreeRecyclerHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * The list currently attached; null before attachTo or after attaching null.
     */
    private RecyclerView recyclerView;
    private View.OnClickListener nodeClickListener;
    private GestureDetector gestureDetector;

    /**
     * Adapter positions seen to hold group rows.
     */
    private final TreeSet<Integer> groupPositions = new TreeSet<>();
    /**
     * A holder made only for pinning and never added to the list; it is kept while the same group
     * stays pinned.
     */
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    /**
     * Zero or negative shift used when drawing the pinned copy; the touch hit test uses the same
     * value.
     */
    private int pinnedOffset;

    /**
     * Every kind of change drops the recorded groups and the pinned copy, since positions and
     * bound content may no longer match.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            reset();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            reset();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            reset();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            reset();
        }
    };
    /**
     * The adapter the observer is registered on; onDrawOver swaps it when the list's adapter
     * changes.
     */
    private RecyclerView.Adapter observedAdapter;

    public void attachTo(RecyclerView recyclerView) {
        // Attaching to the same list again does nothing, so the helper is never added twice as a
        // decoration or listener.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
            this.recyclerView.removeOnItemTouchListener(this);
        }
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        // Only the up event of a single tap returns true, so a tap on the pinned row fires once,
        // on release.
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    public void setOnNodeClickListener(View.OnClickListener listener) {
        this.nodeClickListener = listener;
    }

    /**
     * pinnedOffset is left alone because onInterceptTouchEvent ignores it while pinnedHolder is
     * null.
     */
    private void reset() {
        groupPositions.clear();
        pinnedHolder = null;
        pinnedPosition = RecyclerView.NO_POSITION;
    }

    private void watchAdapter(RecyclerView.Adapter adapter) {
        if (observedAdapter == adapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        // Group positions from the old adapter mean nothing for a new one, so the cache is cleared
        // before observing.
        reset();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        watchAdapter(adapter);
        // Without a ViewPredicate adapter, or with no children, nothing is pinned, which also
        // turns off tap handling.
        if (!(adapter instanceof ViewPredicate) || parent.getChildCount() == 0) {
            pinnedHolder = null;
            return;
        }
        ViewPredicate predicate = (ViewPredicate) adapter;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Only visible rows are tested, but the groups found stay recorded after they scroll
            // away, so the floor lookup can find a group above the screen: with groups at 0 and 7
            // and a top child at 5, group 0 is pinned.
            if (predicate.test(child)) {
                groupPositions.add(position);
            } else {
                groupPositions.remove(position);
            }
        }
        View top = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(top);
        Integer groupPosition = topPosition == RecyclerView.NO_POSITION ? null : groupPositions.floor(topPosition);
        // Nothing is pinned when no group is known at or above the top child, or when the top
        // child is that group and sits fully below the top padding.
        if (groupPosition == null || (groupPosition == topPosition && top.getTop() >= parent.getPaddingTop())) {
            pinnedHolder = null;
            return;
        }
        View pinned = pinnedView(parent, adapter, groupPosition);
        if (pinned == null) {
            return;
        }
        // the next group row pushes the pinned row up as it reaches it
        pinnedOffset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > groupPosition && predicate.test(child)) {
                // overlap is the next group's top minus the pinned height: a top of 30 with a
                // height of 50 gives -20, so the copy is drawn 20 px higher; 0 or more leaves it
                // in place.
                int overlap = child.getTop() - pinned.getHeight();
                if (overlap < 0) {
                    pinnedOffset = overlap;
                }
                // Only the first group row below the pinned one is considered.
                break;
            }
        }
        // Saving and restoring keeps the translation from affecting later drawing on this canvas.
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + pinnedOffset);
        pinned.draw(c);
        c.restore();
    }

    private View pinnedView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        // A holder is created and bound only when the pinned group changes; otherwise the cached
        // one is just measured and laid out again.
        if (pinnedHolder == null || pinnedPosition != position) {
            int viewType = adapter.getItemViewType(position);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, viewType);
            adapter.bindViewHolder(holder, position);
            pinnedHolder = holder;
            pinnedPosition = position;
        }
        View view = pinnedHolder.itemView;
        // The width equals the list's content width, so the copy lines up with the real rows.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed layout height is used exactly; wrap or match heights are measured unbounded,
        // which gives the row its natural height.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; onDrawOver positions it by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (pinnedHolder == null || gestureDetector == null) {
            return false;
        }
        View pinned = pinnedHolder.itemView;
        // y is measured from the copy's drawn top, push-up included: with padding 8, offset -20
        // and a touch at 30, y is 42.
        float y = e.getY() - rv.getPaddingTop() - pinnedOffset;
        boolean inPinned = y >= 0 && y <= pinned.getHeight();
        if (!inPinned) {
            return false;
        }
        // Touches on the pinned area go to the detector but are not taken until a tap completes,
        // so a drag that starts there still scrolls the list.
        if (gestureDetector.onTouchEvent(e)) {
            if (nodeClickListener != null) {
                nodeClickListener.onClick(pinned);
            }
            // Returning true takes the gesture from the list, so the row drawn underneath does not
            // also get the tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
