/*
 * Declares the contracts between the gift screens and their presenters. GiftPresenter pages
 * through a shop's gift products and submits choices, handing results to LoginCheckCallback
 * callbacks. GiftSelectPresenter adds start and stop through LifecyclePresenter and exposes a gift
 * id and an activity id. GiftView covers loading, refresh, error, empty and retry states, plus
 * gift detail, selection result and goods-list output.
 */
package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.bean.mall.SelectGiftResponse;

import java.util.List;

public interface GiftContract {

    interface GiftPresenter extends LoadablePresenter{
        void loadGiftList(long shopId, long pageNum, LoginCheckCallback<GiftProductListResponse> callback);

        void addGift(long productId, long stid);

        /**
         * Takes an array of product ids, so several gifts can be chosen in one call.
         */
        void selectGifts(long[] productIds, long shopId, LoginCheckCallback<SelectGiftResponse> callback);

        /**
         * Redeclares load from LoadablePresenter with the same signature.
         */
        @Override
        void load();
    }

    interface GiftSelectPresenter extends LifecyclePresenter{

        void bindGift(long productId, long shopId);

        void setSelectedGifts(long[] productIds);

        long getGiftId();

        long getActivityId();

        void submitSelection();
    }

    interface GiftView extends Tagged{
        void showLoading();

        void hideLoading();

        void showInfo(String info);

        void showNotice(String info);

        void showWarning(String info);

        void showError(String error);

        void showNoData();

        void showRetry();

        void showErrorView(BaseErrorView.ErrorType error);

        void onRefreshComplete();

        void showToast(String msg, ToastManager.TOAST_TYPE mode);

        void showGiftDetail(GiftProductListResponse.RpbdBean data);

        void showSelectGiftResult(SelectGiftResponse response);

        void showGoodsList(List<GoodsInformation> goodsList);

        void showMoreGoods(List<GoodsInformation> goodsList);
    }
}
