/*
 * Declares the roles for the score-raising page. Its view extends the raw RefreshView and supplies
 * defaults that forward four of the base hooks to the page's own methods, so an implementation
 * need not write those four. The model reports through RapidIncreaseCallback with untyped values.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.RefreshView;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.RapidIncreaseScoreData;

public interface RapidIncreaseContract {
    /**
     * The page's own names for the refresh hooks: RefreshView's hooks hand on to them.
     */
    interface RapidIncreaseView extends RefreshView {
        void showError(BaseErrorView.ErrorType pageType, String param);

        void showNoMoreData();

        void showEmptyView();

        void showScore(RapidIncreaseScoreData.Rpbd score);

        void setLoadMoreEnabled(boolean enabled);

        void onLoadStart();

        void onLoadFinish();

        void updateBounds(int left, int top, int right, int bottom);

        @Override
        default void setRefreshEnabled(boolean enabled) {
            setLoadMoreEnabled(enabled);
        }

        @Override
        default void finishRefresh() {
            onLoadFinish();
        }

        @Override
        default void setPadding(int type, int left, int top, int right) {
            updateBounds(type, left, top, right);
        }

        @Override
        default void finishLoadMore() {
            onLoadFinish();
        }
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
     * onSuccess and onFailure both carry an untyped Object, so the receiver must cast it.
     */
    interface RapidIncreaseCallback {
        void onSuccess(Object param);

        void onFailure(Object param);
    }
}
