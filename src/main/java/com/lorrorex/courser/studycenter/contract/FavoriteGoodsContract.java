/*
 * Lists favorited goods page by page, with or without a filter: FavoriteGoodsPresenter fetches
 * into MyFavoriteBean Callbacks, FavoriteGoodsModel starts and continues plain or filtered
 * loading, and FavoriteGoodsView shows GoodsInformation items, an end-of-list state or a message.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;

import java.util.List;

public interface FavoriteGoodsContract {

    interface FavoriteGoodsPresenter extends BaseMarker {

        void loadFavorites(int page, int limit, Callback<MyFavoriteBean> callback);

        void loadFilteredFavorites(int favorite_state, int cup, List<String> data, Callback<MyFavoriteBean> callback);
    }

    interface FavoriteGoodsModel extends Loadable {

        void loadFavorites(int defaultLimitInt);

        void loadFilteredFavorites(int fav, List<String> data);

        /**
         * The filtered next page takes the filter list again, while loadNextPage takes no
         * argument.
         */
        void loadNextFilteredPage(List<String> data);

        void loadNextPage();
    }

    interface FavoriteGoodsView extends Tagged {

        void showNoMore();

        void showFavorites(List<GoodsInformation> data);

        void showMessage(String error);
    }
}
