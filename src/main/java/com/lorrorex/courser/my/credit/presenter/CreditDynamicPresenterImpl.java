/*
 * Loads paged credit-point records for a start time and hands each page to a CreditDynamicView.
 * The page counter is shared state: loadDynamic advances or resets it before building the URL, and
 * the failure path undoes an advance so that a retried push asks for the same page again. Each
 * request is tagged with the presenter, which lets load() cancel it through OkGo.
 */
package com.lorrorex.courser.my.credit.presenter;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.credit.CreditDynamicResponse;
import com.lorrorex.courser.my.credit.contract.CreditDynamicContract.CreditDynamicPresenter;
import com.lorrorex.courser.my.credit.contract.CreditDynamicContract.CreditDynamicView;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lzy.okgo.OkGo;

import java.util.Locale;

public class CreditDynamicPresenterImpl implements CreditDynamicPresenter {
    private CreditDynamicView view;
    private BaseRequest request;
    /**
     * 1-based number of the last requested page. Only loadDynamic and handleFailure change it.
     */
    private int page = 1;

    public CreditDynamicPresenterImpl(CreditDynamicView view) {
        this.view = view;
    }

    @Override
    public void load() {
        // Cancels any in-flight request tagged with this presenter rather than starting one.
        // request stays null until loadDynamic has run once.
        if (request != null) {
            OkGo.getInstance().cancelTag(this);
        }
    }

    @Override
    public void loadDynamic(String startTime, final boolean push) {
        if (push) {
            page++;
        } else {
            page = 1;
        }
        // ApiUrls.creditPointRecords is a format pattern, filled with startTime and then page.
        String url = String.format(Locale.getDefault(), ApiUrls.creditPointRecords, startTime, page);
        request = new GenericBeanRequest<CreditDynamicResponse>(url, CreditDynamicResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<CreditDynamicResponse>() {
                    @Override
                    public void onAccept(CreditDynamicResponse creditDynamicResponse) {
                        handleResponse(creditDynamicResponse);
                    }

                    @Override
                    public void onReject(CreditDynamicResponse creditDynamicResponse) {
                        handleFailure(creditDynamicResponse);
                    }

                    public void handleResponse(CreditDynamicResponse response) {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isSucceed()) {
                            if (response.getData() != null && response.getData().content != null
                                    && response.getData().content.size() > 0) {
                                view.hideLoading();
                                // Compares the total with the records covered so far. With
                                // totalElements 25 and pageSize 10, currentNumber 3 gives 25 - 30
                                // = -5, so noMore is true, while currentNumber 2 gives 5, so more
                                // remain.
                                boolean noMore = response.getData().totalElements - response.getData().pageSize * response.getData().currentNumber <= 0;
                                // page != 1 tells the view to append, because only a push leaves
                                // page above 1.
                                view.showDynamics(response.getData().content, page != 1, noMore);
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            // A non-success or null response takes the same rollback and error
                            // path as a rejected request.
                            handleFailure(response);
                        }
                    }

                    public void handleFailure(CreditDynamicResponse response) {
                        // Undoes the increment from a push so the next push retries the same page.
                        // A reset to 1 needs no undo.
                        if (push) {
                            page--;
                        }
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
    }
}
