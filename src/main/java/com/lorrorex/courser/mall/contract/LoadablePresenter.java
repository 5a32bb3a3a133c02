/*
 * Marker presenter contract offering an initial load, a refresh and loading further pages.
 */
package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.BaseMarker;

public interface LoadablePresenter extends BaseMarker{
    void load();
    void refresh();
    void loadMore();
}
