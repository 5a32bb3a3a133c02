// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.a.RefreshLayout, the refresh layout
// interface under its older package), which is not served. Same members as api.RefreshLayout.
package com.scwang.smartrefresh.layout.a;

public interface RefreshLayout extends com.scwang.smartrefresh.layout.api.RefreshLayout {
}
