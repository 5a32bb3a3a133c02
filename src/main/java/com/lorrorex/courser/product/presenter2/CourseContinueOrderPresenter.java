/*
 * Asks the repository for a course-continue order and routes the outcome to the
 * CourseContinueView. A successful bean with data goes to showBuyStatus, and anything else goes to
 * showContinueError. The presenter builds its own CourseContinueRepository, so the view and that
 * model are its only state. load() cancels the model's pending work; it starts no request.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.my.contract.ContinueOrderContract;
import com.lorrorex.courser.my.remote.CourseContinueRepository;
import com.lorrorex.courser.product.contract.CourseContinueContract;
import com.lorrorex.courser.product.contract.CourseContinueContract.CourseContinueRequester;

/**
 * 课程接续
 */

public class CourseContinueOrderPresenter implements CourseContinueRequester {

    private CourseContinueContract.CourseContinueView view;
    private final ContinueOrderContract.CourseContinueModel model;

    public CourseContinueOrderPresenter(
            CourseContinueContract.CourseContinueView view) {
        this.view = view;
        this.model = new CourseContinueRepository();
    }


    @Override
    public void recordProgress(long productId, long goodsId) {
        // productId and goodsId are narrowed to int before the call, so values above
        // Integer.MAX_VALUE wrap; for example 2147483648L becomes -2147483648.
        model.requestOrder((int)productId, (int)goodsId, new LoginCheckCallbackV2() {

            // The Object overrides cast to CourseContinueOrderBean and delegate to the typed
            // overloads below; a payload of another type would throw ClassCastException.
            @Override
            public void onAccept(Object data) {
                onAccept((CourseContinueOrderBean) data);
            }

            @Override
            public void onReject(Object data) {
                onReject((CourseContinueOrderBean) data);
            }

            public void onAccept(CourseContinueOrderBean data) {
                // Success needs all three: a non-null bean, non-null data and isSucceed(). A bean
                // that fails any of them falls through to onReject, which shows its error message.
                if (data != null && data.getData() != null && data.isSucceed()) {
                    CourseContinueOrderBean.DataBean dataBean = data.getData();
                    if (view != null) {
                        view.showBuyStatus(dataBean);
                    }
                } else {
                    onReject(data);
                }
            }

            public void onReject(CourseContinueOrderBean data) {
                // A null bean shows nothing, so a missing response leaves the view unchanged.
                if (data != null) {
                    view.showContinueError(data.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void load() {
        if (model != null) {
            model.cancel();
        }
    }
}
