/*
 * Requests a paged goods list filtered by year, subject and goods type, and shows either the list
 * or a network error in the view.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.StudyCenterGoodsFilterBean;
import com.lorrorex.courser.studycenter.contract.GoodsFilterContract;
import com.lorrorex.courser.studycenter.impl.GoodsFilterModel;

/**
 * goods filter presenter
 */
public class GoodsFilterPresenter implements GoodsFilterContract.GoodsFilterModel {
    private GoodsFilterContract.GoodsFilterPresenter model;
    private final GoodsFilterContract.GoodsFilterView view;

    public GoodsFilterPresenter(GoodsFilterContract.GoodsFilterView goodsFilterView) {
        this.view = goodsFilterView;
        this.model = new GoodsFilterModel();
    }


    @Override
    public void load() {
        // Cancels the model's pending request. The null check skips the cancel when there is no
        // model.
        if (model != null) {
            model.cancel();
        }
    }

    @Override
    public void loadGoodsFilter(String belongYear, String subject, String goodType, int page, int pageSize) {
        model.loadGoodsFilter(belongYear, subject, goodType, page, pageSize, new Callback<StudyCenterGoodsFilterBean>() {
            @Override
            public void onAccept(StudyCenterGoodsFilterBean studyCenterGoodsFilterBean) {
                // Only a non-null, succeeded response with data reaches showGoodsList. Any other
                // accepted result is shown the same way as a rejection, as a network error.
                if (studyCenterGoodsFilterBean != null && studyCenterGoodsFilterBean.isSucceed() &&
                        studyCenterGoodsFilterBean.getData() != null) {
                    StudyCenterGoodsFilterBean.DataBean data = studyCenterGoodsFilterBean.getData();
                    view.showGoodsList(data);
                } else {

                    view.showNetworkError();
                }
            }

            @Override
            public void onReject(StudyCenterGoodsFilterBean studyCenterGoodsFilterBean) {
                // A rejection always shows the network error, whatever the rejected bean contains.
                view.showNetworkError();
            }
        });
    }
}
