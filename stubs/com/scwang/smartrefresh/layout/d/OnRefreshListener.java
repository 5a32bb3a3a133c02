// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.d.OnRefreshListener), which is not
// served: the refresh listener under its older package name.
package com.scwang.smartrefresh.layout.d;

public interface OnRefreshListener extends d {
}
