/*
 * Answers whether the view supplied by a ScrollableContainer is scrolled to its top, and forwards
 * a fling velocity to that view, choosing the check or fling call by the view's class. The
 * container must be set before isAtTop is called, because an unset container or a null view makes
 * it throw. fling2 instead does nothing when there is no view or its type is not handled. The
 * container is asked for its view on every call, so it may hand back a different view between
 * calls.
 */
package com.lorrorex.courser.product.widget.headerview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * <pre>
 * desc     : 滚动View帮助类，判断当前可滚动View是否到达顶部，并将fling传递给它
 * </pre>
 */
public class ScrollableHelper {

    /**
     * Queried afresh by every public call; it stays null until setScrollableContainer is called.
     */
    private ScrollableContainer scrollableContainer;

    /**
     * 系统SDK版本
     */
    private int sdkVersion;

    {
        // Read once per instance in the initializer; fling2 compares it with Lollipop to choose
        // between fling and smoothScrollBy.
        sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * @param scrollableContainer {@link ScrollableContainer} 设置的的对象不能为null。
     */
    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    /**
     * @return 当前可滚动的View，未设置{@link #scrollableContainer}时返回null
     */
    private View getCurrentScrollableView() {

        if (scrollableContainer == null) {
            return null;
        }

        return scrollableContainer.getView();
    }

    public boolean isAtTop() {
        View scrollableView = getCurrentScrollableView();
        if (scrollableView == null) {
            throw new NullPointerException(
                    "You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
        }
        // AdapterView also covers ListView and GridView; a view outside these four types makes
        // this throw rather than return false.
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException(
                    "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    /**
     * 判断RecyclerView是否在顶部
     *
     * @param recyclerView {@link RecyclerView}
     * @return if the recyclerView is at top return true，else return false.
     */
    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        boolean flag = false;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are checked;
            // with any other layout manager flag stays false, so the view is never reported at
            // top.
            if (layoutManager instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstVisibileChildView = recyclerView.getChildAt(0);
                if (firstVisibileChildView != null) {
                    int top = firstVisibileChildView.getTop();
                    // Top means the item at adapter position 0 is the first visible one and its
                    // top edge sits exactly at 0; for example, position 0 with top -12 is a partly
                    // scrolled first row and gives false.
                    if (position == 0 && top == 0) {
                        flag = true;
                    }
                } else {
                    // No child laid out, as with an empty list, counts as being at top.
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * AdapterView是否在顶部
     *
     * @param adapterView {@link AdapterView}
     * @return if the adapterView is at top return true，else return false.
     */
    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean flag = false;
        if (adapterView != null) {
            int position = adapterView.getFirstVisiblePosition();
            View firstVisiableChildView = adapterView.getChildAt(0);
            if (firstVisiableChildView != null) {
                int top = firstVisiableChildView.getTop();
                if (position == 0 && top == 0) {
                    flag = true;
                }
            } else {
                // An AdapterView with no children is treated as at top, the same rule used for
                // RecyclerView.
                flag = true;
            }
        }
        return flag;
    }

    /**
     * ScrollView是否在顶部
     *
     * @param scrollableView {@link ScrollView}
     * @return 滚动View是否到达了顶部
     */
    private boolean isScrollViewAtTop(ScrollView scrollableView) {
        boolean flag = false;
        if (scrollableView != null) {
            int scrollY = scrollableView.getScrollY();
            // Uses <= 0 so that a negative, overscrolled scrollY still counts as top.
            if (scrollY <= 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * webView是否在顶部
     */
    private boolean isWebViewAtTop(WebView scrollableview) {
        boolean flag = false;
        if (scrollableview != null) {
            int scrollY = scrollableview.getScrollY();
            if (scrollY <= 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 滚动View发生了fling
     */
    @SuppressLint("NewApi")
    public void fling2(int vy, int dx, int dy) {
        View scrollableView = getCurrentScrollableView();
        // Only AbsListView is handled among the adapter views, while isAtTop accepts any
        // AdapterView.
        if (scrollableView instanceof AbsListView) {

            AbsListView absListView = (AbsListView) scrollableView;

            // vy is used on Lollipop and later; dx and dy are read only by the older
            // smoothScrollBy path, so callers need to pass all three.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(vy);
            } else {
                // 5.0以下没有AbsListView.fling，改用smoothScrollBy
                absListView.smoothScrollBy(dx, dy);
            }

        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(vy);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, vy);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            // WebView and RecyclerView both receive zero horizontal velocity, so only vertical
            // flings are forwarded.
            webView.flingScroll(0, vy);
        }
    }

    /**
     * Implemented by whatever hosts the scrollable content; getView is called on each isAtTop and
     * fling2 call, so it must return the view that is scrollable at that moment.
     */
    public interface ScrollableContainer {

        /**
         * @return 当前可滚动的View，不能返回null，否则{@link ScrollableHelper#isAtTop()}会抛出异常。
         */
        View getView();
    }
}
