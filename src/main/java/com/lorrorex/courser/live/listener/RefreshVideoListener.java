/*
 * With a single abstract method it can be written as a lambda, which refreshVideo() then runs.
 */
package com.lorrorex.courser.live.listener;

/**
 * 直播状态页 (无网络/无视频流) 的刷新按钮. VideoStatusView calls refreshVideo(), which hands on
 * to onRefresh().
 */
public interface RefreshVideoListener {

    void onRefresh();

    default void refreshVideo() {
        onRefresh();
    }
}
