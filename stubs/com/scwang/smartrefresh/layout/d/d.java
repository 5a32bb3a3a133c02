// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.d.d: OnRefreshListener), which is not
// served. The app implements the refresh callback in several forms (a_ taking the layout under one of its
// interface names, or onRefresh); each default hands on to the next, so the one a listener overrides runs.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;

public interface d {

    /** onRefresh: the user pulled far enough, or autoRefresh was called. */
    default void a_(l refreshLayout) {
        a_((com.scwang.smartrefresh.layout.a.RefreshLayout) refreshLayout);
    }

    default void a_(com.scwang.smartrefresh.layout.a.RefreshLayout refreshLayout) {
        a_((com.scwang.smartrefresh.layout.api.RefreshLayout) refreshLayout);
    }

    default void a_(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    }
}
