/*
 * Loads topics page by page, 15 per page, and keeps currentPage in step with the page the server
 * reports. selectTopic restarts at page 1 and loadMoreTopics advances one page. Both go through
 * requestTopics, which shows a fresh list for page 1 and appends for later pages.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.Topic;
import com.lorrorex.courser.community.contract.TopicContract;
import com.lorrorex.courser.community.data.TopicRepository;

public class TopicPagePresenter implements TopicContract.Presenter {
    private TopicContract.View2 view;
    private TopicContract.Model model;

    private static final int PAGE_SIZE = 15;
    private int currentPage = 1;

    public TopicPagePresenter(TopicContract.View2 view) {
        this.view = view;
        model = new TopicRepository();
    }

    @Override
    public void load() {
    }

    /**
     * 选择话题
     *
     * @param topicType 话题类型
     */
    @Override
    public void selectTopic(int topicType) {
        currentPage = 1;
        requestTopics(topicType);
    }

    /**
     * 加载更多话题数据
     */
    @Override
    public void loadMoreTopics(int topicType) {
        currentPage++;
        requestTopics(topicType);
    }

    private void requestTopics(int topicType) {
        // Captured so that a failure rolls back to the page before the one requested, even if
        // currentPage has changed in the meantime.
        final int requestedPage = currentPage;
        model.loadTopics(topicType, currentPage, PAGE_SIZE, new Callback<Topic>() {
            @Override
            public void onAccept(Topic topic) {
                if (topic != null && topic.isSuccess() && topic.rpbd != null) {
                    // Uses the page number the server reports rather than the one requested.
                    currentPage = topic.rpbd.cur;
                    if (currentPage == 1) {
                        if (topic.rpbd.cot != null) {
                            // Page 1 gets a placeholder entry at index 0 whose only field set is
                            // the "不选择话题" title; if cot is null, nothing is shown.
                            Topic.RpbdBean.CotBean cotBean = new Topic.RpbdBean.CotBean();
                            cotBean.topicTitle = "不选择话题";
                            topic.rpbd.cot.add(0, cotBean);
                            view.showTopic(topic);
                        }
                    } else {
                        if (topic.rpbd.cot != null && topic.rpbd.cot.size() > 0) {
                            view.appendTopic(topic);
                        } else {
                            // A later page with no items shows the empty state and leaves
                            // currentPage at the server's value.
                            view.showEmpty();
                        }
                    }
                } else {
                    // Rolling back makes the next loadMoreTopics request the same page again: a
                    // failed page 3 sets currentPage to 2, so the retry asks for page 3.
                    if (requestedPage > 1) {
                        currentPage = requestedPage - 1;
                    }
                    view.showTopicDetail(topic);
                }
            }

            @Override
            public void onReject(Topic topic) {
                if (requestedPage > 1) {
                    currentPage = requestedPage - 1;
                }
                view.showTopicDetail(topic);
            }
        });
    }
}
