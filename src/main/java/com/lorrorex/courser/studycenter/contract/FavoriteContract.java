/*
 * Pages through favorites: FavoritePresenter loads one page by page number and limit into a
 * MyFavoriteBean Callback, FavoriteModel loads a first batch by limit and then the next page, and
 * FavoriteView shows HistoryRecordBean items, an error or the end of a refresh.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.HistoryRecordBean;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;

import java.util.List;

public interface FavoriteContract {

    interface FavoritePresenter extends BaseMarker {

        void loadFavorites(int page, int finalLimit, Callback<MyFavoriteBean> callback);

    }

    interface FavoriteModel extends Loadable {

        void loadFavorites(int defaultLimitInt);

        void loadNextPage();
    }

    interface FavoriteView extends Tagged {

        void finishRefresh();

        void showFavorites(List<HistoryRecordBean> data);

        void showError(String error);

    }
}
