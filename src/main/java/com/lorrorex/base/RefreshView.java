/*
 * Lists the calls a presenter makes on its page: turn refresh on or off, end a refresh or
 * load-more, and set padding.
 */
package com.lorrorex.base;

/**
 * A page with pull-to-refresh and load-more that a presenter can drive.
 */
public interface RefreshView<T> {
    void setRefreshEnabled(boolean enabled);

    void finishRefresh();

    void setPadding(int type, int left, int top, int right);

    void finishLoadMore();
}
