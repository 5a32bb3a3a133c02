/*
 * Loads a square of topics into a view, refreshes it and pages through it. Page position is kept
 * in the model, since no page or id is passed. loadTopics and refreshTopics send the same request,
 * and refreshTopics also hides the refresh indicator. loadMoreTopics appends each page and ends
 * paging when a page is empty. Failures hide the relevant indicators and show an error toast when
 * a message is present.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.HighQualityReadTopicListBean;
import com.lorrorex.courser.community.contract.HighQualityReadTopicContract;
import com.lorrorex.courser.community.data.HighQualityTopicPresenter;

public class TopicSquarePresenter implements HighQualityReadTopicContract.Presenter {

    private HighQualityReadTopicContract.TopicSquareView view;

    private HighQualityReadTopicContract.TopicSquareModel model;

    public TopicSquarePresenter(HighQualityReadTopicContract.TopicSquareView view) {
        this.view = view;
        model = new HighQualityTopicPresenter();
    }

    @Override
    public void loadTopics() {
        model.loadTopics(new Callback<HighQualityReadTopicListBean>() {
            @Override
            public void onAccept(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                // The bean and its list must be non-null, and the loading indicator is not hidden
                // on this path.
                view.showTopics(highQualityReadTopicListBean.getListData());
            }

            @Override
            public void onReject(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                // A failure hides loading and shows the message as a toast only if it is
                // non-empty.
                view.hideLoading();
                if (highQualityReadTopicListBean != null && !TextUtils.isEmpty(highQualityReadTopicListBean.msg)) {
                    view.showToast(highQualityReadTopicListBean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void refreshTopics() {
        model.loadTopics(new Callback<HighQualityReadTopicListBean>() {
            @Override
            public void onAccept(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                // Refresh hides the refresh indicator before showing the new topics.
                view.hideRefreshing();
                view.showTopics(highQualityReadTopicListBean.getListData());
            }

            @Override
            public void onReject(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                view.hideLoading();
                // A failed refresh hides both indicators, whereas a failed loadTopics hides only
                // loading.
                view.hideRefreshing();
                if (highQualityReadTopicListBean != null && !TextUtils.isEmpty(highQualityReadTopicListBean.msg)) {
                    view.showToast(highQualityReadTopicListBean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void loadMoreTopics() {
        model.loadMoreTopics(new Callback<HighQualityReadTopicListBean>() {
            @Override
            public void onAccept(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                // Topics are appended before hasMore is set, and an empty page appends nothing and
                // ends paging.
                view.appendTopics(highQualityReadTopicListBean.getListData());
                view.setHasMore(highQualityReadTopicListBean.getListData().size() > 0);
            }

            @Override
            public void onReject(HighQualityReadTopicListBean highQualityReadTopicListBean) {
                // A failed page keeps paging open, so loadMoreTopics can be called again.
                view.setHasMore(true);
                if (highQualityReadTopicListBean != null && !TextUtils.isEmpty(highQualityReadTopicListBean.msg)) {
                    view.showToast(highQualityReadTopicListBean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void detach() {

    }
}
