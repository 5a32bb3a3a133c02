/*
 * Fetches a student's timetable two ways: the lessons from a start-time string, and the dated
 * table for a year and month. CourseTablePresenter takes a LoginCheckCallbackV2 for each and can
 * cancel, CourseTableModel makes both requests without callbacks, and CourseTableView reports the
 * start, the lessons with the current date, the date list, no data, or a failure. onDatesFailed
 * and onLoadFailed keep the errors of the two requests apart.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.LiveLessonBean;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableResult;

import java.util.List;

public interface CourseTableContract {

    interface CourseTablePresenter extends BaseMarker {

        void loadCourseTable(String startTime, LoginCheckCallbackV2<StudentCourseTableResult> callback);

        void loadDateCourseTable(int year, int month, LoginCheckCallbackV2<StudentCourseTableDateResult> callback);

        void cancel();
    }

    interface CourseTableView extends Tagged {

        void showLessons(List<LiveLessonBean> data, String currentDate);

        void onDatesFailed(String err);

        void onLoadFailed(String err);

        void onDatesLoaded(List<StudentCourseTableDateResult.StudentCourseTableDateBean> data);

        void onLoadStart();

        void showNoData();
    }

    interface CourseTableModel extends Loadable {

        void loadLessons(String startTime);

        void loadCourseDates(int year, int month);
    }

}
