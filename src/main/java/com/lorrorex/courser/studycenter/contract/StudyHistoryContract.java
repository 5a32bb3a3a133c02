/*
 * Loads the study history: StudyHistoryPresenter fetches a StudyHistoryResponse through a Callback
 * and can cancel, StudyHistoryModel requests it without one, and StudyHistoryView shows loading,
 * the LessonListBean list, an empty or error state, a login prompt or a toast.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.bean.studycenter.StudyHistoryResponse;

import java.util.List;

public interface StudyHistoryContract {

    interface StudyHistoryPresenter extends BaseMarker {

        void requestStudyHistory(Callback<StudyHistoryResponse> callback);

        void cancelRequest();
    }

    interface StudyHistoryModel extends Loadable {

        void loadStudyHistory();

    }

    interface StudyHistoryView extends Tagged {

        void showEmpty();

        void showHistory(List<LessonListBean> data);

        void showLoading();

        void showLoginRequired();

        void showError();

        void hideErrorView();

        void showToast(String msg, ToastManager.TOAST_TYPE type);

    }

}
