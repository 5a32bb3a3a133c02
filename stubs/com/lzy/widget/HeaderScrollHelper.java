// Stand-in for lzy widget's HeaderScrollHelper (com.lzy.widget.HeaderScrollHelper), which is not served.
// The app uses its ScrollableContainer: a page that tells which of its views scrolls.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HeaderScrollHelper extends LinearLayout {

    /**
     * ScrollableContainer. Pages give their scrolling view as getScrollableView, or under the other
     * names the app's pages use (getScrollView, getHeaderView); each default hands on to the next.
     */
    public interface ScrollableContainer {
        /**
         * This method has a default here; in the library it is the interface's only method, and it
         * has no default.
         */
        default View getScrollableView() {
            View view = getScrollView();
            return view != null ? view : getHeaderView();
        }

        default View getScrollView() {
            return null;
        }

        default View getHeaderView() {
            return null;
        }
    }

    private ScrollableContainer currentContainer;

    public HeaderScrollHelper(Context context) {
        this(context, null);
    }

    public HeaderScrollHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The page whose scrollable view is asked whether it is at its top. */
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when the current page's scrollable view cannot scroll further up. */
    public boolean isContentAtTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
