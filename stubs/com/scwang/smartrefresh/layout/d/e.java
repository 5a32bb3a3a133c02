// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.d.e: OnRefreshLoadMoreListener),
// which is not served. Both callbacks in one listener.
package com.scwang.smartrefresh.layout.d;

public interface e extends d, b {
}
