// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState), which is
// not served. The state of a SmartRefreshLayout, passed to its header on each change.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum, which also has RefreshReleased, PullDownCanceled and
 * others, so ordinals differ.
 */
public enum RefreshState {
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
