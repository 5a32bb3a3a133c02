/*
 * Holds no state: it offers ClickGuard's debounced listener under this package, and the private
 * constructor stops instantiation.
 */
package com.lorrorex.base.adapter.listener;

import com.lorrorex.base.adapter.recycler.ClickGuard;

/**
 * Click listeners for list rows.
 */
public final class ClickListeners {

    private ClickListeners() {
    }

    /**
     * A row click listener that ignores repeated clicks (see ClickGuard).
     */
    public abstract static class DebouncedClickListener extends ClickGuard.DebouncedClickListener {
    }
}
