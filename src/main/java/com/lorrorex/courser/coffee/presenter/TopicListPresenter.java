/*
 * Loads the topic list through TopicListModel and shows it on a TopicView. requestMoreTopics
 * repeats the same full load, and load and cancelRequests do nothing.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.TopicContract;
import com.lorrorex.courser.coffee.model.TopicListModel;

public class TopicListPresenter implements TopicContract.TopicPresenter {

    private TopicContract.TopicView view;
    private TopicContract.TopicModel model;

    public TopicListPresenter(TopicContract.TopicView view) {
        this.view = view;
        this.model = new TopicListModel();

    }


    @Override
    public void requestTopics() {
        model.loadTopics(new Callback<TopicListBean>() {
            @Override
            public void onAccept(TopicListBean t) {
                view.finishRefresh();
                // A null rpbd leaves the view as it is after finishRefresh. A non-null empty list
                // sets padding (0, 0, 1, 1) instead of showing topics.
                if (t.rpbd != null) {
                    if (t.rpbd.size() > 0) {
                        view.onRefreshComplete();
                        view.showTopics(t.getViewModel());
                    } else {
                        view.setPadding(0, 0, 1, 1);
                    }
                }
            }

            @Override
            public void onReject(TopicListBean t) {
                // A failure only dismisses loading; this path does not call finishRefresh, unlike
                // the success path.
                view.dismissLoading();
            }
        });
    }

    @Override
    public void requestMoreTopics() {
        requestTopics();
    }

    @Override
    public void load() {

    }

    @Override
    public void cancelRequests() {

    }
}
