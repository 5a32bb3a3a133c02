/*
 * Implementors supply back() and onRetry(). The two default methods only forward, so overriding
 * either one stops it from reaching onRetry().
 */
package com.lorrorex.courser.live.listener;

/**
 * 录播页无网络状态页的按钮: 返回和重试.
 * The status views call refresh() or onRefresh() for the retry button; both hand on to onRetry().
 */
public interface RecordNoNetListener {

    void back();

    void onRetry();

    default void refresh() {
        onRetry();
    }

    default void onRefresh() {
        onRetry();
    }
}
