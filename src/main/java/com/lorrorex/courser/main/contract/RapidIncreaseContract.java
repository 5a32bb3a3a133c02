package com.lorrorex.courser.main.contract;

import com.lorrorex.base.RefreshView;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.RapidIncreaseScoreData;

public interface RapidIncreaseContract {
    /**
     * Extends RefreshView without a type argument.
     */
    interface RapidIncreaseView extends RefreshView {
        void showError(BaseErrorView.ErrorType pageType, String param);

        void showLoading6();

        void hideLoading5();

        void showScore(RapidIncreaseScoreData.Rpbd score);
    }

    /**
     * 提分的model层
     */
    interface RapidIncreaseModel {
        /**
         * 请求提分数据
         */
        void requestScore(int pageType, int pageCount, RapidIncreaseCallback callback);
    }

    interface RapidIncreasePresenter extends Loadable {
        void loadScore(int pageType);

        void reportScore(int score);
    }

    /**
     * Both outcomes pass an Object, so implementers must cast the result themselves.
     */
    interface RapidIncreaseCallback {
        void onSuccess(Object param);

        void onFailure(Object param);
    }
}
