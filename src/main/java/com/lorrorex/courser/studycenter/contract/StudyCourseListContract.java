/*
 * Lists study-center courses page by page for a course type and a sort option.
 * StudyCourseListPresenter loads the first or the next page into a LoginCheckCallback and can
 * cancel, and StudyCourseListModel issues the same two loads without callbacks.
 * StudyCourseListView fills, extends or empties the list and reports errors and toasts.
 */
package com.lorrorex.courser.studycenter.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.studycenter.adapter.StudyCenterCourseListAdapter;

import java.util.List;

public interface StudyCourseListContract {

    interface StudyCourseListPresenter extends BaseMarker{

        void loadFirstPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption, LoginCheckCallback<StudyCenterCourseListBean> loginCheckCallback);

        void cancelRequest();

        void loadNextPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption, LoginCheckCallback<StudyCenterCourseListBean> loginCheckCallback);
    }

    interface StudyCourseListModel extends Loadable{

        void loadFirstPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption);
        /**
         * Takes the course type and sort option again as arguments, just like loadFirstPage.
         */
        void loadNextPage(StudyCenterCourseListBean.CourseType courseType, StudyCenterCourseListAdapter.SortOption sortOption);
    }

    interface StudyCourseListView extends Tagged{
        Context getContext();
        void showEmpty();
        void appendCourses(List<StudyCenterCourseListBean.RpbdBean.CotBean> data);

        /**
         * Tells the view whether another page can still be requested with loadNextPage.
         */
        void setHasMore(boolean hasMore);

        /**
         * Receives the sort option along with the CotBean items, while appendCourses receives the
         * items alone.
         */
        void showCourses(List<StudyCenterCourseListBean.RpbdBean.CotBean> data, StudyCenterCourseListAdapter.SortOption sortOption);
        void showError();
        void showCourseToast(String msg, ToastManager.TOAST_TYPE toastType);
    }
}
