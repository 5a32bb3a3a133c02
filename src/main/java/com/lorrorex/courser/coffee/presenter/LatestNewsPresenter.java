/*
 * Fetches the latest-news screen through CoffeeModuleModel, which delivers a post list and a topic
 * list in one callback. The two are merged into a single LatestNewsViewModel for the view. A
 * second request path loads further posts, hands them to showPosts and uses the page size to drive
 * showLoading. load() sets a detached flag that each callback checks first, so responses arriving
 * after it leave the view untouched.
 */
package com.lorrorex.courser.coffee.presenter;

import android.support.annotation.NonNull;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.LatestNewsContract;
import com.lorrorex.courser.coffee.model.CoffeeModuleModel;
import com.lorrorex.courser.coffee.view.viewmodel.LatestNewsViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.util.List;

public class LatestNewsPresenter implements LatestNewsContract.LatestNewsPresenter {

    private LatestNewsContract.LatestNewsView view;
    private LatestNewsContract.LatestNewsModel model;
    /**
     * Set only by load(). Every callback returns early once it is true.
     */
    private boolean detached = false;

    public LatestNewsPresenter(LatestNewsContract.LatestNewsView view) {
        this.view = view;
        this.model = new CoffeeModuleModel();
    }

    @Override
    public void load() {
        detached = true;
    }

    @Override
    public void requestNews() {
        model.loadLatestNews(new LatestNewsContract.LatestNewsCallback() {
            @Override
            public void onNewsLoaded(PostListBean postList, TopicListBean topicList) {
                if (detached) return;

                view.hideLoadingView();

                view.onRefreshComplete();
                view.showLatestNews(buildLatestNews(postList, topicList));
            }

            @Override
            public void onNewsFailed(String msg) {
                if (detached) return;

                view.dismissLoading();
            }
        });
    }

    @Override
    public void requestMoreNews() {
        // Reloads the combined news rather than requesting a further page.
        requestNews();
    }

    @Override
    public void cancelNewsRequest() {
        // Starts a details request through the model and shows any posts it returns.
        model.loadNewsDetails(new LatestNewsContract.LatestNewsCallback() {
            @Override
            public void onNewsLoaded(PostListBean postList, TopicListBean topicList) {
                if (detached) return;

                List<PostItem> newsItems = postList.getNormalPostList();

                // True only for 20 or more items. An empty list still updates showLoading but is
                // not passed to showPosts.
                view.showLoading(newsItems.size() >= 20);

                if (newsItems.size() > 0) {
                    view.showPosts(newsItems);
                }
            }

            @Override
            public void onNewsFailed(String msg) {
                if (detached) return;

                // On failure, the model's message is shown as an error toast.
                view.showLoading(true);
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    @NonNull
    private LatestNewsViewModel buildLatestNews(PostListBean postList, TopicListBean topicList) {
        // The post list's view model is the base and the topic list's view model is attached to
        // it, so both inputs must be non-null when the callback fires.
        LatestNewsViewModel viewModel = postList.getLatestPostViewModel();
        viewModel.setTopics(topicList.getViewModel());
        return viewModel;
    }

}
