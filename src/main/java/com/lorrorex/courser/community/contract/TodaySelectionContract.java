/*
 * Declares the today's-selection home roles. The Model loads the selection, the ads and the
 * hand-picked items through LoginCheckCallback, has a loadHome with no callback, and collects or
 * cancels a collection. View2 receives all three data sets together in showHome, plus loading,
 * empty, no-network, content, error, toast, like and collect states. The Presenter refreshes or
 * clears the home and sets the collect and like flags.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.HandPickBean;
import com.lorrorex.courser.bean.community.TodaySelectionBean;
import com.lorrorex.courser.bean.main.AdBean;

import java.util.List;

/**
 * @file 今日精选契约
 * @brief 今日精选契约
 * @details 今日精选契约
 */
public interface TodaySelectionContract {

    /**
     * @brief 今日精选数据层
     */
    interface Model extends BaseMarker {

        void loadTodaySelection(LoginCheckCallback<TodaySelectionBean> callback);

        /**
         * Takes LoginCheckCallback without a type argument, unlike the other loaders, so the
         * compiler does not fix the ad result's type.
         */
        void loadAds(LoginCheckCallback callback);

        void loadHandPick(LoginCheckCallback<HandPickBean> callback);

        void loadHome();

        void collectSelection(String id, boolean isTake, LoginCheckCallback<CollectionResultBean> callback);

        void cancelCollect(String online, boolean isTake, LoginCheckCallback<CollectionResultBean> callback);
    }


    interface View2 extends Tagged {

        void showLoading();

        void hideLoading();

        /**
         * Takes the results of the three loads in one call, so a presenter must hold all three
         * before calling it.
         */
        void showHome(List<TodaySelectionBean.RpbdBean> rpbdBeans, List<AdBean> adBeanList, HandPickBean handPickBean);

        void showMessage(String message);

        void showToastMessage(String message, ToastManager.TOAST_TYPE toast_type);

        void showError(String errorMsg);

        void showEmpty();

        Context getContext();

        void showContent();

        void showNoNetwork();

        void showLikeMessage(String msg);

        void showCollectMessage(String msg);
    }

    interface Presenter extends Loadable {

        void refreshHome();

        void clearHome();

        void setCollect(String selectionId, boolean isTake);

        void setLike(String msgId, boolean isLiked);
    }

}
