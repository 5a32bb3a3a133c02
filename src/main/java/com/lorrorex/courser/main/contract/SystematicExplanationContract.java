/*
 * Declares a view, a loader and a callback for systematic explanation data. loadExplanation takes
 * pn and ps and answers through ResultCallback, whose result and error are untyped Objects the
 * caller must cast. The view receives the Rpbd part of the data, an error with a BaseErrorView
 * type, and loading toggles.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.RefreshView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.SystematicExplanationData;

public interface SystematicExplanationContract {
    interface PageCallback {
        void onPageSelected(int position);
        void onPageLoaded(int position);
    }

    interface SystematicExplanationView extends RefreshView {

        void showError(BaseErrorView.ErrorType errorType, String errorMsg);

        void showExplanation(SystematicExplanationData.Rpbd result);

        void showLoading();

        void hideLoading();
    }

    interface SystematicExplanationLoader {
        void loadExplanation(int pn, int ps, ResultCallback callback);// 数据下载
    }

    interface ResultCallback {
        void onSuccess(Object result);

        void onFailure(Object error);
    }
}
