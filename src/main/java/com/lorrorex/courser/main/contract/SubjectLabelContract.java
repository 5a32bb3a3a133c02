package com.lorrorex.courser.main.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.SubjectLabelData;

public interface SubjectLabelContract {
    /**
     * Receives the target string of the tapped label.
     */
    interface LabelClickListener {
        void onLabelClick(String target);
    }

    /**
     * The pages name the error and loading hooks in several forms. Each form is one link of a
     * chain: a form that is not overridden hands on to the next, so the overridden one is called.
     */
    interface SubjectLabelView {
        void showSubjectLabels(SubjectLabelData result);

        default void showLabelError(String errorMsg) {
            showMessage(errorMsg);
        }

        default void showMessage(String errorMsg) {
        }

        default void showLabelLoading() {
            showProgress();
        }

        default void showProgress() {
            showLoading();
        }

        default void showLoading() {
        }

        default void hideLabelLoading() {
            hideProgress();
        }

        default void hideProgress() {
            hideLoading();
        }

        default void hideLoading() {
        }
    }

    interface SubjectLabelLoader {
        /**
         * Results come back through the callback, not a return value; entry is passed on as given.
         */
        void loadSubjectLabels(String entry, Callback<SubjectLabelData> targetCallback);// 数据下载
    }

}
