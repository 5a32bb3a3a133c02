package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.MyFavoriteBean;

import java.util.List;

/**
 * Contract for the paged list of favorite goods and for changing their favorite state.
 */
public interface FavoriteGoodsContract {

    interface FavoriteGoodsPresenter extends BaseMarker {

        void requestFavoriteGoods(int page, int limit, Callback<MyFavoriteBean> callback);

        /**
         * data is a list of String ids. favorite_state and cup are plain ints.
         */
        void updateFavoriteGoods(int favorite_state, int cup, List<String> data, Callback<MyFavoriteBean> callback);
    }

    interface FavoriteGoodsModel extends Loadable {

        void loadFavoriteGoods(int defaultLimitInt);

        /**
         * Takes only the state and the ids. cup is not passed here.
         */
        void updateFavoriteState(int fav, List<String> data);

        /**
         * Takes only the ids and no state value.
         */
        void cancelFavorites(List<String> data);

        void refresh();
    }

    interface FavoriteGoodsView extends Tagged {

        void showEmpty();

        void showGoods(List<GoodsInformation> data);

        void showError(String error);
    }
}
