/*
 * Loads a post list through a CollectModel and pushes the outcome to a PostListView. A first-page
 * request replaces the list and treats an empty result as a network error. A follow-up request
 * appends items and uses the page size to choose the flag passed to showLoading. Apart from the
 * view and model references, no state is kept between calls.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.contract.PostListContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.CollectModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public class CommunityPostPresenter implements PostListContract.PostListPresenter {

    private PostListContract.PostListView view;
    private PostListContract.PostListModel model;

    public CommunityPostPresenter(PostListContract.PostListView view) {
        this.view = view;
        this.model = new CollectModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void requestPostList() {
        model.loadPostList(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                view.stopRefreshing();

                List<PostItem> postItems = t.getNormalPostList();

                // An empty first page is shown as a network error rather than an empty list. The
                // refresh indicator was already stopped above, so it stops on both branches.
                if (postItems.size() == 0) {
                    view.showNetworkError();
                } else {
                    view.onRefreshComplete();
                    view.showPostList(postItems);
                }
            }

            @Override
            public void onReject(PostListBean t) {
                view.stopRefreshing();
                view.dismissLoading();
            }
        });
    }

    @Override
    public void requestMorePostList() {
        model.loadMorePostList(new Callback<PostListBean>() {
            @Override
            public void onAccept(PostListBean t) {
                List<PostItem> postItems = t.getNormalPostList();

                // The flag is true only when the page holds at least 20 items: 20 gives true and
                // 19 gives false. An empty page is not appended.
                view.showLoading(postItems.size() >= 20);
                if (postItems.size() > 0) {
                    view.appendPostList(postItems);
                }
            }

            @Override
            public void onReject(PostListBean t) {
                // A failed page passes true, the same as a full page. The error is then shown from
                // the rejected bean by CoffeeUtils.
                view.showLoading(true);
                CoffeeUtils.showError(t, view);
            }
        });
    }

    @Override
    public void cancelPostRequests() {
        // Reissues the first-page request, which reloads the list from the start.
        requestPostList();
    }
}
