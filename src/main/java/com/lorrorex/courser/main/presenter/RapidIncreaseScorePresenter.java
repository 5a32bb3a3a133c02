/*
 * Serves as both the presenter and the model's callback for a paged score list. loadScore asks for
 * page 1 and reportScore asks for the page after the stored one. onSuccess and onFailure report
 * each outcome to the RapidIncreaseView. scoreBody is set only by a code-200 reply in onSuccess,
 * so reportScore needs a successful load first.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.RapidIncreaseScoreData;
import com.lorrorex.courser.main.contract.RapidIncreaseContract.RapidIncreaseCallback;
import com.lorrorex.courser.main.contract.RapidIncreaseContract.RapidIncreaseModel;
import com.lorrorex.courser.main.contract.RapidIncreaseContract.RapidIncreasePresenter;
import com.lorrorex.courser.main.contract.RapidIncreaseContract.RapidIncreaseView;
import com.lorrorex.courser.main.repository.RapidScoreRepository;

public class RapidIncreaseScorePresenter implements RapidIncreaseCallback, RapidIncreasePresenter {
    RapidIncreaseView view;
    RapidIncreaseModel model;

    private RapidIncreaseScoreData.Rpbd scoreBody;

    public RapidIncreaseScorePresenter(RapidIncreaseView view) {
        this.view = view;
        this.model = new RapidScoreRepository();
    }

    @Override
    public void loadScore(int pageSize) {
        if (this.view != null) {
            view.setRefreshEnabled(true);
        }
        model.requestScore(1, pageSize, this);
    }

    @Override
    public void reportScore(int pageSize) {
        // Example: cur 2, siz 10 and tot 25 give 20 < 25, so page 3 is requested.
        if (scoreBody.cur * scoreBody.siz < scoreBody.tot) {
            // 有更多数据
            model.requestScore(scoreBody.cur + 1, pageSize, this);
        } else {
            // 没有更多的数据
            if (view != null) {
                view.showNoMoreData();
            }
        }
    }

    @Override
    public void load() {

    }

    @Override
    public void onSuccess(Object result) {
        // Without a view the result is dropped entirely, and scoreBody is not updated either.
        if (view != null) {
            view.finishRefresh();
            if (result == null) {
                view.showError(BaseErrorView.ErrorType.NoData, "无数据");
                return;
            }
            RapidIncreaseScoreData data = (RapidIncreaseScoreData) result;
            if (data.rpco == 200) {
                scoreBody = data.rpbd;
                view.showScore(scoreBody);
                // A total of 0 still passes the body to showScore before showEmptyView.
                if (scoreBody.tot == 0) {
                    view.showEmptyView();
                }
                return;
            }
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void onFailure(Object result) {
        if (view != null) {
            view.finishRefresh();
            if (result != null) {
                // A non-null failure payload becomes the error text through its toString.
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, result.toString());
                return;
            }
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
        }
    }
}
