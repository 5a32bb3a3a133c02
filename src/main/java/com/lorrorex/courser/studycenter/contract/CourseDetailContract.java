/*
 * Splits the course-detail page into three roles. CourseDetailPresenter fetches a
 * CourseDetailResponse through a typed Callback and can cancel. CourseDetailModel keeps a course
 * id together with the course's name, group number and key and homework link, and checks whether a
 * lesson video finished downloading. CourseDetailView swaps page states and shows the course card,
 * the outline nodes, toasts or the login page.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.courser.studycenter.bean.TreeNode;

import java.util.List;

public interface CourseDetailContract {

    interface CourseDetailPresenter extends BaseMarker {

        /**
         * 获取网络数据
         *
         * @param pk
         * @param callback
         */
        void loadDetail(long pk, Callback<CourseDetailResponse> callback);

        void cancel();
    }

    /**
     * loadCourseDetail takes no argument, so setCourseId has to store the id first; getCourseId
     * then returns that stored value.
     */
    interface CourseDetailModel extends Loadable {

        /**
         * 请求课程详情, 课程id由setCourseId给出
         */
        void loadCourseDetail();

        /**
         * 返回本地缓存的课程id
         * @return
         */
        long getCourseId();

        /**
         * 返回保存的课程名字
         */
        String getGoodsName();

        /**
         * 返回课程的官方QQ群号
         */
        String getQqNumber();

        /**
         * 返回加入QQ群用的key
         */
        String getAndroidQqKey();

        /**
         * 返回未完成作业的地址
         */
        String getUnFinishHomeworkUrl();

        /**
         * 返回课时视频是否已下载完成
         *
         * @param pk
         * @param id
         * @return
         */
        boolean isDownloadComplete(long pk, long id);

        /**
         * 设置课程id
         */
        void setCourseId(long courseId);
    }

    /**
     * Two loading pairs: showLoading and hideLoading for a dialog, and showLoadingState, left
     * through showContent, showNetworkError or showEmptyTree, for the whole page.
     */
    interface CourseDetailView extends Tagged {

        /**
         * 页面刷新
         *
         * @param card
         */
        void showCourseCard(CourseDetailResponse.CourseCardBean card, @LessonCategory String type);

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * 页面加载中
         */
        void showLoadingState();

        /**
         * 显示页面
         */
        void showContent();

        /**
         * 网络错误页
         */
        void showNetworkError();

        /**
         * 课程大纲为空
         */
        void showEmptyTree();

        /**
         * 展示提示
         */
        void showToast(String toast, ToastManager.TOAST_TYPE type);

        /**
         * 页面刷新所有的数据信息
         */
        void showCourseTree(List<TreeNode> nodes);

        /**
         * 进入登录页
         */
        void openLoginPage();


    }

}
