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

/**
 * Contract for the course detail page, whose data is keyed by the course pk.
 */
public interface CourseDetailContract {

    interface CourseDetailPresenter extends BaseMarker {

        /**
         * 获取网络数据
         *
         * @param pk
         * @param callback
         */
        void requestCourseDetail(long pk, Callback<CourseDetailResponse> callback);

        /**
         * Takes no argument, so it applies to the presenter as a whole.
         */
        void cancelRequest();
    }

    /**
     * Counts and price come back as Strings. Parse them before doing any arithmetic.
     */
    interface CourseDetailModel extends Loadable {

        /**
         * @param pk
         */
        void loadCourseDetail(long pk);

        /**
         * 返回本地缓存的pk
         * @return
         */
        long getCoursePk();

        /**
         * 返回保存的课程名字
         */
        String getCourseName();

        /**
         * 返回购买页面展示的课程价格
         */
        String getCoursePrice();

        /**
         * 返回课程的总章节数
         */
        String getChapterCount();

        /**
         * 返回总的课时数
         */
        String getLessonCount();

        /**
         * 返回id对应的内容是否需要展开
         *
         * @param pk
         * @param id
         * @return
         */
        boolean isExpanded(long pk, long id);

        /**
         * 灌入缓存
         */
        void fillCache();
    }

    /**
     * The course detail page UI. refreshCourseCard takes a LessonCategory string alongside the
     * card.
     */
    interface CourseDetailView extends Tagged {

        /**
         * 页面刷新
         *
         * @param card
         */
        void refreshCourseCard(CourseDetailResponse.CourseCardBean card, @LessonCategory String type);

        /**
         * 显示通知
         */
        void showNotice();

        /**
         * 隐藏通知
         */
        void hideNotice();

        /**
         * 隐藏页面
         */
        void hidePage();

        /**
         * 显示页面
         */
        void showPage();

        /**
         * 页面刷新更新页面控件是否置灰
         */
        void refreshGreyState();

        /**
         * 设置预览界面的购买购物车是否置灰
         */
        void setCartGrey();

        /**
         * 展示提示
         */
        void showToast(String toast, ToastManager.TOAST_TYPE type);

        /**
         * 页面刷新所有的数据信息
         */
        void showTreeNodes(List<TreeNode> nodes);

        /**
         * 进入二级页
         */
        void enterSecondPage();


    }

}
