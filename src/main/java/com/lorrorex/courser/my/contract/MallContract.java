/*
 * Declares the roles for a goods list that is searched or loaded by a location string and then
 * paged. The view covers empty, loading and refreshing states, first and appended pages, the end
 * of the list and toasts, and exposes a Context.
 */
package com.lorrorex.courser.my.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.MallListData;

import java.util.List;

public interface MallContract {

    interface MallView extends Tagged<MallPresenter> {

        void showEmpty();

        void hideEmpty();

        void showLoading();

        void hideLoading();

        void showGoods(List<GoodsInformation> data);

        void showRefreshing(boolean refreshing);

        Context getContext();

        void showMoreGoods(List<GoodsInformation> data);

        void showNoMore();

        void showToast(String message, ToastManager.TOAST_TYPE type);

    }

    interface MallPresenter extends Loadable {

        void search(String location);

        void loadGoods(String location);

        /**
         * Pages with a cursor string rather than a page number.
         */
        void loadMoreGoods(String nextCursor);
    }

    interface MallModel extends BaseMarker {

        void requestGoods(String location, Callback<MallListData> callback);

        void requestMoreGoods(String location, Callback<MallListData> callback);
    }


}
