/*
 * Fetches the credit-point summary on each loadCredit call and drives a CreditView: loading first,
 * then the summary, an empty state or an error. The request carries this presenter as its OkGo
 * tag, and load() uses that tag to cancel it.
 */
package com.lorrorex.courser.my.credit.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.credit.CreditResponse;
import com.lorrorex.courser.my.credit.contract.CreditContract.CreditPresenter;
import com.lorrorex.courser.my.credit.contract.CreditContract.CreditView;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lzy.okgo.OkGo;

public class CreditPresenterImpl implements CreditPresenter {
    private CreditView view;
    private BaseRequest request;

    public CreditPresenterImpl(CreditView view) {
        this.view = view;
    }

    @Override
    public void load() {
        if (request != null) {
            OkGo.getInstance().cancelTag(this);
        }
    }

    @Override
    public void loadCredit() {
        // The view is used here without a null check, so loadCredit needs a non-null view. The
        // callbacks below do not assume one.
        view.showLoading();
        request = new GenericBeanRequest<CreditResponse>(ApiUrls.creditPointSummary, CreditResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<CreditResponse>() {
                    @Override
                    public void onAccept(CreditResponse creditResponse) {
                        handleResponse(creditResponse);
                    }

                    @Override
                    public void onReject(CreditResponse creditResponse) {
                        handleFailure(creditResponse);
                    }

                    public void handleResponse(CreditResponse response) {
                        // When the view is null, the callbacks drop the result.
                        if (view == null) {
                            return;
                        }

                        // A success with null data counts as empty. A null or failed response
                        // shows an error directly, just as onReject does through handleFailure.
                        if (response != null && response.isSucceed()) {
                            if (response.getData() != null) {
                                view.hideLoading();
                                view.showCredit(response.getData());
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.showError();
                        }
                    }

                    public void handleFailure(CreditResponse response) {
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }
}
