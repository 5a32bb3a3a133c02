/*
 * Offers two separate guards: shouldHandleClick shares one static time table across all callers,
 * while each DebouncedClickListener keeps its own last time, so two listeners never block each
 * other.
 */
package com.lorrorex.base.adapter.recycler;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

/**
 * Drops repeated clicks: a click counts only when the same view (or id) was not clicked within
 * the last MIN_INTERVAL_MS milliseconds.
 */
public final class ClickGuard {
    public static final long MIN_INTERVAL_MS = 800L;

    /**
     * Keyed by view id; entries are never removed, and all access goes through the synchronized
     * method.
     */
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private ClickGuard() {
    }

    /**
     * Whether a click on the view with this id should be handled; records the click when it is.
     */
    public static synchronized boolean shouldHandleClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        // Clicks at 1000 and 1500 ms: 500 < 800 drops the second and leaves 1000 recorded, so a
        // click at 1800 passes.
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTimes.put(id, now);
        return true;
    }

    /**
     * Click listener that passes on only the clicks ClickGuard lets through, per listener.
     */
    public abstract static class DebouncedClickListener implements View.OnClickListener {
        /**
         * 0 means no click yet, so the first click always passes.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
                return;
            }
            lastClickTime = now;
            onDebouncedClick(v);
        }

        protected abstract void onDebouncedClick(View v);
    }
}
