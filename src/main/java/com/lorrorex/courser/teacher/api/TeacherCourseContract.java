/*
 * Defines presenter and view roles for a teacher's course list; both load methods take only the
 * teacher id, and the view has separate methods for the first and later NewTeacherCourseData
 * responses.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.teacher.NewTeacherCourseData;

public interface TeacherCourseContract {

    interface Presenter extends Loadable {
        void loadCourses(long teacherId);

        void loadMoreCourses(long teacherId);
    }

    interface View2 extends Tagged {
        void showCourses(NewTeacherCourseData response);

        void showMoreCourses(NewTeacherCourseData response);
    }
}
