/*
 * Covers authorization for a course keyed by an int big-course id: CourseAuthPresenter loads a
 * CourcesAuthShow through a Callback and can cancel, CourseAuthModel requests it without a
 * callback, and CourseAuthView shows loading, the auth info or an error.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.CourcesAuthShow;

public interface CourseAuthContract {

    interface CourseAuthPresenter extends BaseMarker {

        void cancel();

        void loadAuthShow(int bigCourseId, Callback<CourcesAuthShow> authCallback);
    }

    interface CourseAuthModel extends Loadable {

        void requestAuth(int bigCourseId);

    }

    interface CourseAuthView extends Tagged {

        void showAuthInfo(int bigCourseId, int targetOperationId, int actionType, String code, long courseId, long teacherId);

        void showLoading();

        void hideLoading();

        void showError(String toast, ToastManager.TOAST_TYPE typ);
    }

}
