/*
 * Loads the list of feedback type tags through a FeedBackTypeRepository, with the presenter itself
 * as the callback. loadTypes shows loading, and both onAccept and onReject hide it before
 * reporting: rpco 200 with a non-null rpbd goes to showTypes, other rpco values to Error with msg,
 * a null reply to NoData and a rejection to NetworkNotAvailable.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.my.contract.FeedBackTypeContract;
import com.lorrorex.courser.my.remote.FeedBackTypeRepository;

public class FeedbackTypePresenter implements Callback<FeedBackTypeTagData>, FeedBackTypeContract.FeedBackTypePresenter {

    private FeedBackTypeContract.FeedBackTypeView view;
    private FeedBackTypeContract.FeedBackTypeModel model;

    public FeedbackTypePresenter(FeedBackTypeContract.FeedBackTypeView view) {
        this.view = view;
        this.model = new FeedBackTypeRepository();
    }

    @Override
    public void loadTypes() {
        if (view != null) {
            view.showLoading();
        }
        model.requestTypes(this);
    }

    @Override
    public void onAccept(FeedBackTypeTagData data) {
        if (view != null) {
            view.hideLoading();
        }

        if (data == null) {
            // data is null on this path, so showError receives null as its second argument.
            view.showError(BaseErrorView.ErrorType.NoData, data);
            return;
        }

        if (data.rpco == 200) {
            // With rpco 200 but a null rpbd, loading is hidden and nothing else is shown.
            if (data.rpbd != null) {
                view.showTypes(data.rpbd);
            }
        } else {
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void onReject(FeedBackTypeTagData data) {
        if (view != null) {
            view.hideLoading();
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, null);
        }
    }
}
