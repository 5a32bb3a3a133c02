package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.LiveLessonBean;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableResult;

import java.util.List;

/**
 * Contract for the student course table, loaded by start time and by month.
 */
public interface CourseTableContract {

    interface CourseTablePresenter extends BaseMarker {

        /**
         * startTime is a String. The callback checks login.
         */
        void requestCourseTable(String startTime, LoginCheckCallbackV2<StudentCourseTableResult> callback);

        /**
         * Course dates are requested for one year and month at a time.
         */
        void requestCourseDates(int year, int month, LoginCheckCallbackV2<StudentCourseTableDateResult> callback);

        void cancelRequest();
    }

    interface CourseTableView extends Tagged {

        /**
         * The lesson list comes with the date it belongs to.
         */
        void showLessons(List<LiveLessonBean> data, String currentDate);

        void showLessonError(String err);

        /**
         * Date loading errors have their own method, separate from lesson errors.
         */
        void showDateError(String err);

        void showCourseDates(List<StudentCourseTableDateResult.StudentCourseTableDateBean> data);

        void showLoading();

        void hideLoading();
    }

    interface CourseTableModel extends Loadable {

        void loadCourseTable(String startTime);

        void loadCourseDates(int year, int month);
    }

}
