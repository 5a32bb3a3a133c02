// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener), which is
// not served. Implement onRefresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.d.d;

public interface OnRefreshListener extends d {
}
