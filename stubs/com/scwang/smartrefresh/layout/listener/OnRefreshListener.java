// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener), which is
// not served. Implement onRefresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * onRefresh has an empty default here; in the library it is abstract and must be implemented.
 */
public interface OnRefreshListener {

    /** The user pulled far enough, or autoRefresh was called. */
    default void onRefresh(RefreshLayout refreshLayout) {
    }
}
