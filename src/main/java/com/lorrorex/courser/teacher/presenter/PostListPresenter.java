/*
 * Loads a teacher's posts with a TeacherPostListFetcher. loadPosts fetches a chosen page and
 * replaces the list, while refreshPosts fetches the page after the last one and appends it. Both
 * turn off author display on every post's header before the view gets the list. refreshPosts
 * raises the shared pageIndex before its request and lowers it again on any failure, so a failed
 * page is asked for again on the next call.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.teacher.api.PostContract;
import com.lorrorex.courser.teacher.remote.TeacherPostListFetcher;

import java.util.List;

public class PostListPresenter implements PostContract.Presenter {
    PostContract.View2 view;
    PostContract.Callback model;

    public PostListPresenter(PostContract.View2 view) {
        this.view = view;
        model = new TeacherPostListFetcher();
    }

    /**
     * The last page requested: loadPosts sets it and refreshPosts advances it.
     */
    private int pageIndex = 1;

    @Override
    public void load() {

    }

    @Override
    public void loadPosts(int pageIndex, long teacherId) {
        this.pageIndex = pageIndex;
        model.requestPosts(pageIndex, teacherId, new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean data) {
                // In loadPosts, a bad reply or a rejection calls showLoading on the view, while an
                // empty list calls hideLoading.
                if (data == null || data.rpco != 200) {
                    view.showLoading();
                    return;
                }
                List<PostItem> postList = data.getNormalPostList();
                // Author display is switched off on every header before the list reaches the view.
                for (PostItem posterItem : postList) posterItem.getHeader().setAuthorShown(false);
                if (postList == null || postList.size() <= 0) {
                    view.hideLoading();
                    return;
                }
                view.showPosts(postList);
            }

            @Override
            public void onReject(PostListBean data) {
                view.showLoading();

            }
        });
    }

    @Override
    public void refreshPosts(long teacherId) {
        pageIndex++;
        model.requestPosts(pageIndex, teacherId, new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean data) {
                if (data == null || data.rpco != 200) {
                    // The increment is undone so the next refreshPosts asks for the same page, and
                    // showHasMore(true) keeps further loading possible.
                    pageIndex--;
                    view.showHasMore(true);
                    return;
                }
                List<PostItem> postList = data.getNormalPostList();
                for (PostItem posterItem : postList) posterItem.getHeader().setAuthorShown(false);
                // A page with fewer than 20 posts is treated as the last: 20 posts keep hasMore
                // true, and 19 end it.
                view.showHasMore(postList.size() < 20 ? false : true);
                view.appendPosts(postList);
            }

            @Override
            public void onReject(PostListBean data) {
                pageIndex--;
                view.showHasMore(true);

            }
        });
    }

}
