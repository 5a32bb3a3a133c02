package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.NewCourseBean;
import com.lorrorex.courser.bean.main.NewCourseListData;

import java.util.List;

/**
 * Paged course list. The model takes an explicit page number, but loadCourses gets only a tag id
 * and refresh gets nothing. The presenter must keep the current tag and page itself.
 */
public interface CourseListContract {
    /**
     * 课程列表视图
     */
    interface CourseListView extends Tagged {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * 展示课程列表
         *
         * @param newCourseList 课程列表
         */
        void showCourses(List<NewCourseBean> newCourseList);

        /**
         * 展示错误信息
         *
         * @param errorMsg 错误信息
         */
        void showError(String errorMsg);
    }

    /**
     * 课程列表presenter
     */
    interface CourseListPresenter extends Loadable {
        /**
         * 加载课程列表
         *
         * @param tagId 标签ID
         */
        void loadCourses(int tagId);

        /**
         * 刷新课程列表
         */
        void refresh();
    }

    /**
     * 课程列表model
     */
    interface CourseListModel extends BaseMarker {
        /**
         * 请求课程列表
         *
         * @param page     页码
         * @param tagId    标签ID
         * @param callback 回调
         */
        void requestCourseList(int page, int tagId, Callback<NewCourseListData> callback);
    }
}
