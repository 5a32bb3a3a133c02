/*
 * Defines view, data-source and presenter roles for a teacher's main courses, optionally narrowed
 * by course type.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;

public interface TeacherMainCourseContract {

    interface View2 extends Tagged {
        void showLoading();

        void hideLoading();

        void showMainCourse(TeachrtMainCourseData response);

        /**
         * Takes a plain Object, so implementations must check what kind of failure they received.
         */
        void showFailure(Object e);
    }

    interface Callback extends BaseMarker {
        void requestMainCourses(long teacherId, int categoryType, com.lorrorex.base.Callback callback);
    }

    interface Presenter extends Loadable {
        void loadMainCoursesByType(long id, int courseType);

        /**
         * Has no type argument, while requestMainCourses needs categoryType, so an implementation
         * supplies one itself.
         */
        void loadMainCourses(long id);
    }
}
