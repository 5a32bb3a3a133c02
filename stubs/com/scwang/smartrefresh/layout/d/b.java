// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.d.b: OnLoadMoreListener), which is
// not served. The load-more callback comes as a(...) under one of the layout's interface names, or as
// onLoadMore; each default hands on to the next, so the one a listener overrides runs.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.l;

public interface b {

    /** onLoadMore: the user pulled up at the end of the content, or it scrolled there (auto load). */
    default void a(l refreshLayout) {
        a((com.scwang.smartrefresh.layout.a.RefreshLayout) refreshLayout);
    }

    default void a(com.scwang.smartrefresh.layout.a.RefreshLayout refreshLayout) {
        a((com.scwang.smartrefresh.layout.api.RefreshLayout) refreshLayout);
    }

    default void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }

    default void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
    }
}
