/*
 * Fetches a learning report for a course, class and lesson, the lesson id as a string and the
 * others as longs: LearnReportPresenter delivers a LearnReportListBean through
 * LoginCheckCallbackV2 and can cancel, LearnReportModel requests it without a callback, and
 * LearnReportView shows the report or an ErrorType.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;

public interface LearnReportContract {

    interface LearnReportPresenter extends BaseMarker {

        void loadLearnReport(long courseId, long classId, String lessonId, LoginCheckCallbackV2<LearnReportListBean> callback);

        void cancel();

    }

    interface LearnReportModel extends Loadable {

        void loadReport(long courseId, long classId, String lessonId);

    }

    interface LearnReportView extends Tagged {

        void showReport(LearnReportListBean dataBean);

        void showError(BaseErrorView.ErrorType errorType);
    }
}
