/*
 * Requests the authorization details for a goods id and shows them in the view, with a loading
 * indicator up while the request runs. The presenter itself is the Callback handed to the model,
 * so onAccept and onReject here handle the results of requestAuth.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.studycenter.CourcesAuthShow;
import com.lorrorex.courser.studycenter.contract.CourseAuthContract;
import com.lorrorex.courser.studycenter.impl.CourseAuthModel;

public class CourseAuthPresenter implements CourseAuthContract.CourseAuthModel, Callback<CourcesAuthShow> {
    private CourseAuthContract.CourseAuthPresenter model;
    private CourseAuthContract.CourseAuthView view;

    public CourseAuthPresenter(CourseAuthContract.CourseAuthView view) {
        this.view = view;
        model = new CourseAuthModel();
    }

    @Override
    public void load() {
        // Hides the indicator before cancelling the model's request, so the loading state does not
        // stay on screen after a cancel.
        view.hideLoading();
        model.cancel();
    }

    @Override
    public void requestAuth(int goodsId) {
        view.showLoading();
        model.loadAuthShow(goodsId, this);
    }

    @Override
    public void onAccept(CourcesAuthShow authShow) {
        view.hideLoading();
        // Six rpbd fields go to showAuthInfo by position, so their order must match the view's
        // parameter order.
        CourcesAuthShow.Rpbd rpbd = authShow.getRpbd();
        view.showAuthInfo(rpbd.getPrid(), rpbd.getCsid(), rpbd.getTrid(), rpbd.getPrnme(), rpbd.getTstm(), rpbd.getTedm());
    }

    @Override
    public void onReject(CourcesAuthShow authShow) {
        view.hideLoading();
        // Shows the server's msg when there is one. A null response or an empty msg falls back to
        // a fixed error text.
        if (authShow!=null&&!TextUtils.isEmpty(authShow.msg)) {
            view.showError(authShow.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showError("网络不给力", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
