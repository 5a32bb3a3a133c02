/*
 * Defines view, data-source and presenter roles for a teacher's courses filtered by category and
 * an authDateID, loaded by page.
 */
package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;

public interface TeacherCourseSelectContract {

    interface View2 extends Tagged {

        void showLoading();

        void hideLoading();

        /**
         * Takes a plain Object, so implementations must check what kind of failure they received.
         */
        void showFailure(Object e);

        void showCourses(TeachrtMainCourseData courses, boolean hasMore);
    }

    interface Callback extends BaseMarker {
        void requestCourses(long teacherId, int categoryType, int authDateID, int page, com.lorrorex.base.Callback callback);
    }

    interface Presenter extends Loadable {
        void loadCoursesByFilter(long id, int categoryType, int authDateID, int page);

        /**
         * Has no categoryType, but requestCourses needs one, so an implementation supplies it
         * itself.
         */
        void loadCourses(long id, int authDateID, int page);
    }
}
