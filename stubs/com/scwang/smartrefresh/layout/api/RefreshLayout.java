// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which is not
// served: the refresh layout as its listeners and callers see it. The app calls it under the library's
// obfuscated short names; each member notes what it does. Implemented by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.b;
import com.scwang.smartrefresh.layout.d.d;
import com.scwang.smartrefresh.layout.d.e;

public interface RefreshLayout {

    /** setOnRefreshListener */
    l a(d listener);

    /** setOnLoadMoreListener */
    l a(b listener);

    /** setOnRefreshLoadMoreListener */
    l a(e listener);

    /** setOnRefreshListener */
    l b(d listener);

    /** setOnLoadMoreListener */
    l b(b listener);

    /** setOnRefreshLoadMoreListener */
    l b(e listener);

    l setOnRefreshListener(d listener);

    l setOnLoadMoreListener(b listener);

    l setOnRefreshLoadMoreListener(e listener);

    /** setEnableLoadMore */
    l a(boolean enabled);

    /** setEnableRefresh */
    l b(boolean enabled);

    /** setEnableLoadMore */
    l e(boolean enabled);

    /** setEnableOverScrollBounce */
    l f(boolean enabled);

    /** setEnableHeaderTranslationContent */
    l j(boolean enabled);

    /** setEnableOverScrollDrag */
    l k(boolean enabled);

    /** setEnableAutoLoadMore: load the next page when the content is scrolled to its end */
    l l(boolean enabled);

    /** setEnableScrollContentWhenLoaded */
    l o(boolean enabled);

    /** setNoMoreData */
    l r(boolean noMoreData);

    /** setNoMoreData */
    l y(boolean noMoreData);

    /** setEnableAutoLoadMore */
    l F(boolean enabled);

    /** setEnableOverScrollBounce */
    l G(boolean enabled);

    /** setEnableHeaderTranslationContent */
    l H(boolean enabled);

    /** setEnableOverScrollDrag */
    l L(boolean enabled);

    /** setEnableRefresh */
    l P(boolean enabled);

    /** setEnableLoadMore */
    l Q(boolean enabled);

    /** finishRefresh */
    l g();

    /** finishLoadMore */
    l h();

    /** finishRefresh after delayed milliseconds */
    l h(int delayed);

    /** finishLoadMoreWithNoMoreData */
    l i();

    /** isRefreshing */
    boolean j();

    /** autoRefresh */
    boolean l();

    /** finishLoadMore after delayed milliseconds */
    l m(int delayed);

    /** finishLoadMore after delayed milliseconds */
    l n(int delayed);

    /** finishRefresh after delayed milliseconds */
    l o(int delayed);

    /** resetNoMoreData */
    l p();

    /** finishes whatever runs now: the refresh, or the load-more */
    l q();

    /** finishLoadMoreWithNoMoreData */
    l r();

    /** finishLoadMoreWithNoMoreData */
    l x();

    /** finishLoadMore */
    l y();

    /** finishRefresh */
    l z();

    /** finishLoadMore */
    l A();

    /** finishRefresh */
    l B();

    /** finishRefresh */
    l C();
}
