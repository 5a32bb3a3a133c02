/*
 * Declares the follow-a-teacher roles. The Model searches for teachers by subject and grade and
 * follows teachers, both through LoginCheckCallback. The Presenter filters by subject and grade
 * and sets a teacher id, and View2, a CoffeeView, lists TeacherBean items, shows messages and
 * toggles loading.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FlwSuccessBean;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.coffee.contract.CoffeeView;

import java.util.List;

/**
 * @file 关注老师
 */
public interface TeacherFollowContract {
    interface Model extends BaseMarker {
        void searchTeacher(String subjectId, String gradeId, LoginCheckCallback<FullTextSearchBean> callback);

        void followTeacher(String teacherIds, LoginCheckCallback<FlwSuccessBean> callback);
    }

    interface View2 extends CoffeeView {
        /**
         * The element type is nested inside FullTextSearchBean, the same bean that the search
         * callback returns.
         */
        void showTeachers(List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teacherBeans);

        void showMessage(String message);

        void setLoading(boolean isLoading);

        @Override
        default void dismissLoading() {
            // CoffeeView's dismissLoading becomes setLoading(false) here.
            setLoading(false);
        }

        @Override
        Context getContext();
    }

    interface Presenter extends Loadable {
        void searchTeacherWithFilter(String subjectId, String gradeId);

        void setTeacherId(String teacherId);
    }
}
