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

    interface SubjectLabelView {
        void showSubjectLabels(SubjectLabelData result);

        void showLabelError(String errorMsg);

        void showLoading();

        void hideLoading();
    }

    interface SubjectLabelLoader {
        /**
         * Results come back through the callback, not a return value; entry is passed on as given.
         */
        void loadSubjectLabels(String entry, Callback<SubjectLabelData> targetCallback);// 数据下载
    }

}
