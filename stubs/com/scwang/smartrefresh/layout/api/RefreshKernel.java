// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), which is not
// served. Handed to a header when it is attached; gives it the layout it sits in.
package com.scwang.smartrefresh.layout.api;

/**
 * Only the layout getter here; the library's kernel also offers moveSpinner and setState.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
