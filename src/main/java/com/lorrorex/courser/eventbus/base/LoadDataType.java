/*
 * The kinds of data load: from cache, a full refresh, or loading more.
 */
package com.lorrorex.courser.eventbus.base;

/**
 * 数据加载类型
 */
public enum LoadDataType {
    LoadFromCache,
    Refresh,
    LoadMore
}
