/*
 * Loads a topic page through TopicPostLoader. The topic header and its posts arrive in one
 * callback and are merged into a TopicDetailViewModel. A second path pages further posts and
 * switches off the topic label on each item. requestTopicDetail and likeTopic both run the full
 * load, and unlikeTopic runs the paging load.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.contract.TopicDetailContract;
import com.lorrorex.courser.coffee.model.TopicPostLoader;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.List;

/**
 * 话题详情页的逻辑
 */

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {

    private TopicDetailContract.TopicDetailView view;
    private TopicDetailContract.TopicDetailModel model;

    public TopicDetailPresenter(TopicDetailContract.TopicDetailView view) {
        this.view = view;
        this.model = new TopicPostLoader();
    }

    @Override
    public void load() {

    }

    @Override
    public void requestTopicDetail(String id) {
        likeTopic(id);
    }

    @Override
    public void likeTopic(String id) {
        model.loadTopicDetail(id, new TopicDetailContract.TopicDetailCallback() {
            @Override
            public void onTopicDetailLoaded(TopicViewModel topicViewModel, PostListBean postList) {
                view.finishRefresh();
                view.onRefreshComplete();
                bindTopicDetail(topicViewModel, postList);
            }

            @Override
            public void onTopicDetailFailed(String msg) {
                view.finishRefresh();
                view.dismissLoading();
            }
        });
    }

    private void bindTopicDetail(TopicViewModel topicViewModel, PostListBean postList) {
        // The post list supplies the base view model, and the topic header is attached to it
        // before display.
        TopicDetailViewModel detailViewModel = postList.getTopicDetailViewModel();
        detailViewModel.setTopic(topicViewModel);

        view.showTopicDetail(detailViewModel);
        // Decided by the hot-post count: fewer than 20, for example 12, passes false, and 20 or
        // more passes true.
        if (detailViewModel.getHotPosts().size() < 20) {
            view.showLoading(false);
        } else {
            view.showLoading(true);
        }
    }

    @Override
    public void unlikeTopic(String id) {
        // Loads further posts for topic id. The TopicViewModel argument of the callback is not
        // used here.
        model.loadTopicPosts(id, new TopicDetailContract.TopicDetailCallback() {
            @Override
            public void onTopicDetailLoaded(TopicViewModel topicViewModel, PostListBean postList) {
                List<PostItem> normalPosts = postList.getNormalPostList();
                // Every post gets setShowTopic(false) before display, which changes the items in
                // place.
                for (PostItem normalPost : normalPosts) {
                    normalPost.getContent().setShowTopic(false);
                }

                // True only for 20 or more posts. An empty page is not shown.
                view.showLoading(normalPosts.size() >= 20);
                if (normalPosts.size() > 0) {
                    view.showPosts(normalPosts);
                }
            }

            @Override
            public void onTopicDetailFailed(String msg) {
                // A failure shows the model's message but leaves showLoading unchanged.
                view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }
}
