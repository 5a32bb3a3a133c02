/*
 * Declares one paged goods list source that loads, searches by campus and page, refreshes, loads
 * more, and reports its current page.
 */
package com.lorrorex.courser.product.contract;

import android.support.annotation.NonNull;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public interface GoodsListContract extends BaseMarker {

    void loadGoodsList(BaseLoadMoreCotBeanModel.Callback<List<GoodsInformation>> callback);

    void cancelRequests();

    int getCurrentPage();

    void searchGoods(@NonNull String campusId, int page);

    void refresh();

    void loadMore();
}
