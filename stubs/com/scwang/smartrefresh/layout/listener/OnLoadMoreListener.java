// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener), which
// is not served. Implement onLoadMore.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * onLoadMore has an empty default here; in the library it is abstract and must be implemented.
 */
public interface OnLoadMoreListener {

    /** The user pulled up at the end of the content, or it scrolled there (auto load). */
    default void onLoadMore(RefreshLayout refreshLayout) {
    }
}
