/*
 * Groups the post screen's view, presenter and model. Unlike the news contract, each model load
 * reports through a Callback typed on its own bean. The view takes posts as PostItem lists but
 * takes recommended teachers as raw nested beans.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.bean.teacher.FollowTeacherData;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public interface PostContract {

    interface PostView extends CoffeeView<PostListBean> {

        /**
         * Receives the nested bean list directly, with no view-model conversion in between.
         */
        void showRecommendTeachers(List<RecommendTeacherListBean.RpbdBean.CotBean> teacherData);

        void showPosts(List<PostItem> postData);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void appendPosts(List<PostItem> postData);

        void showEmptyState();
    }

    interface PostPresenter extends Loadable {

        void selectTab(int type);

        void requestPosts();

        void requestMorePosts();

        void requestRecommendTeachers();
    }

    interface PostModel extends BaseMarker {
        void loadRecommendTeachers(Callback<RecommendTeacherListBean> callback);

        /**
         * The only model call that takes an argument besides its callback: the teacher's id.
         */
        void loadFollowedTeacher(int teacherId, Callback<FollowTeacherData> callback);

        void loadPosts(Callback<PostListBean> callback);

        void loadMorePosts(Callback<PostListBean> callback);

        void loadFollowedTeachers(Callback<FollowTeacherListData> callback);
    }

}
