// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.b.b: RefreshState), which is not
// served. The state of a SmartRefreshLayout, passed to its header on each change.
package com.scwang.smartrefresh.layout.b;

public enum b {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
