/*
 * Loads recommended posts through UserPostModel for a RecommendPostView, with one path that
 * replaces the list and one that appends a further page. The first path separates an empty result,
 * which gets the empty-list view, from a null body, which only dismisses loading. The paging path
 * sets showLoading from the page size and reports failures through CoffeeUtils.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.contract.RecommendPostContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.UserPostModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public class PostListPresenter implements RecommendPostContract.RecommendPostPresenter {

    private RecommendPostContract.RecommendPostView view;
    private RecommendPostContract.RecommendPostModel model;

    public PostListPresenter(RecommendPostContract.RecommendPostView view) {
        this.view = view;
        this.model = new UserPostModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void requestRecommendPosts() {
        model.loadRecommendPosts(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                // Loading and refresh state are closed before the body is inspected, so every
                // branch below leaves them closed.
                view.finishLoading();
                view.onRefreshComplete();

                if (t != null) {
                    List<PostItem> postItems = t.getNormalPostList();
                    // A non-null body with no items shows the empty list, not an error.
                    if (postItems.size() == 0) {
                        view.showEmptyList();
                    } else {
                        view.showRecommendPosts(postItems);
                    }
                } else {
                    view.dismissLoading();
                }
            }

            @Override
            public void onReject(PostListBean t) {
                view.finishLoading();
                view.dismissLoading();
            }
        });
    }

    @Override
    public void requestMoreRecommendPosts() {
        model.loadMoreRecommendPosts(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                List<PostItem> postItems = t.getNormalPostList();
                // True only for pages of 20 or more. For example, 25 items gives true and the
                // items are appended, while 0 items gives false and nothing is appended.
                view.showLoading(postItems.size() >= 20);
                if (postItems.size() > 0) {
                    view.appendRecommendPosts(postItems);
                }
            }

            @Override
            public void onReject(PostListBean t) {
                // A failure passes true, as a full page does, and shows the error from the
                // rejected bean.
                view.showLoading(true);
                CoffeeUtils.showError(t, view);
            }
        });
    }

    @Override
    public void cancelRecommendRequests() {
        // Restarts the first-page load from scratch.
        requestRecommendPosts();
    }
}
