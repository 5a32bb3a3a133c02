// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener),
// which is not served. Implement onRefresh and onLoadMore.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.d.e;

public interface OnRefreshLoadMoreListener extends e, OnRefreshListener, OnLoadMoreListener {
}
