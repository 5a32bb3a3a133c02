/*
 * Loads one page of evaluations for an id through EvaluatePresenter and shows whatever comes back
 * with showEvaluate.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.product.contract.EvaluateContract.EvaluateRequester;
import com.lorrorex.courser.product.contract.EvaluateContract.EvaluateSubmitter;
import com.lorrorex.courser.product.contract.EvaluateContract.EvaluateView;
import com.lorrorex.courser.product.presenter.EvaluatePresenter;

/**
 * 评价
 */

public class ProductEvaluatePresenter implements EvaluateSubmitter {
    /**
     * Package-private fields, so classes in this package can read or replace view and model.
     */
    EvaluateView view;
    EvaluateRequester model;

    public ProductEvaluatePresenter(
            EvaluateView view) {
        this.view = view;
        this.model = new EvaluatePresenter();
    }

    @Override
    public void submitEvaluate(long id, int pageIndex) {
        // pageIndex passes straight to the model; success and failure both reach showEvaluate, so
        // the view must check the EvaluateData for the outcome.
        model.loadEvaluate(id, pageIndex, new Callback<EvaluateData>() {
            @Override
            public void onAccept(EvaluateData data) {
                if (view != null) {
                    view.showEvaluate(data);
                }
            }

            @Override
            public void onReject(EvaluateData data) {
                if (view != null) {
                    view.showEvaluate(data);
                }
            }
        });
    }

    @Override
    public void load() {

    }
}
