/*
 * Lets pages in a tab container learn when they are selected or shown; only onSelectChanged must
 * be implemented.
 */
package com.lorrorex.base.view.callback;

/**
 * A page inside a tab container that is told when it is shown or hidden.
 */
public interface BaseViewCallback {
    /**
     * The page's tab was selected (true) or left (false).
     */
    void onSelectChanged(boolean selected);

    /**
     * The container holding the page became visible (true) or hidden (false); for the page that
     * is the same as being selected or left.
     */
    default void onVisibilityChanged(boolean visible) {
        // By default a visibility change is passed on unchanged; override this to treat the two
        // events differently.
        onSelectChanged(visible);
    }
}
