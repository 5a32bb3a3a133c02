/*
 * Loads the topic square's list through TopicListLoader and shows it on a TopicListView. Compared
 * with TopicListPresenter, it also requires a non-null, successful response and finishes the
 * refresh on failure. requestMoreTopics repeats the full load.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.TopicListContract;
import com.lorrorex.courser.coffee.model.TopicListLoader;

public class TopicSquarePresenter implements TopicListContract.TopicListPresenter {

    private TopicListContract.TopicListView view;
    private TopicListContract.TopicListModel model;

    public TopicSquarePresenter(TopicListContract.TopicListView view) {
        this.view = view;
        this.model = new TopicListLoader();
    }

    @Override
    public void load() {

    }


    @Override
    public void requestTopics() {
        model.loadTopics(new Callback<TopicListBean>() {
            @Override
            public void onAccept(TopicListBean t) {
                view.finishRefresh();
                // Only a non-null, successful response with a non-null list goes further. Anything
                // else leaves the view as it is after finishRefresh.
                if (t != null && t.isSuccess()) {
                    if (t.rpbd != null) {
                        // An empty list resets padding to zero instead of showing topics.
                        if (t.rpbd.size() > 0) {
                            view.onRefreshComplete();
                            view.showTopics(t.getViewModel());
                        } else {
                            view.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onReject(TopicListBean t) {
                view.finishRefresh();
                view.dismissLoading();
            }
        });
    }

    @Override
    public void requestMoreTopics() {
        requestTopics();
    }

    @Override
    public void cancelRequests() {

    }
}
