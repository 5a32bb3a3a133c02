/*
 * Mirrors the systematic explanation contract for wonderful topic data. loadWonderfulTopic takes
 * pn and ps and answers through its own ResultCallback with an untyped Object result and error.
 * The view receives the Rpbd part of WonderfulTopicData, typed errors and loading toggles.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.RefreshView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.WonderfulTopicData;

public interface WonderfulTopicContract {
    interface PageCallback {
        void onPageSelected(int position);
        void onPageLoaded(int position);
    }

    interface WonderfulTopicView extends RefreshView {

        void showError(BaseErrorView.ErrorType errorType, String errorMsg);

        void showWonderfulTopic(WonderfulTopicData.Rpbd result);

        void showLoading();

        void hideLoading();
    }

    interface WonderfulTopicLoader {
        void loadWonderfulTopic(int pn, int ps, ResultCallback callback);// 数据下载
    }

    interface ResultCallback {
        void onSuccess(Object result);

        void onFailure(Object error);
    }
}
