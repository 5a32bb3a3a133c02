/*
 * Loads the promotions for a set of cart ids and confirms a chosen one, driving a
 * PromotionDialogView through its callbacks. A load also records the server timestamp from the
 * response, which getServerTime then supplies to the dialog's countdowns. A load that finds no
 * promotions or fails closes the dialog; a failed confirmation shows an error and keeps the dialog
 * open.
 */
package com.lorrorex.courser.shopcard.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.shopcard.ChoosePromotionBean;
import com.lorrorex.courser.bean.shopcard.UpdateActivityBean;
import com.lorrorex.courser.shopcard.contract.PromotionContract;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;
import com.lorrorex.courser.shopcard.impl.PromotionApiImpl;

public class PromotionPresenter implements PromotionContract.CouponView {

    private PromotionContract.PromotionDialogView view;
    private PromotionContract.Api model;

    /**
     * Zero until a load response arrives; getServerTime treats any value below 1 as unknown.
     */
    private long serverTime = 0;

    public PromotionPresenter(PromotionContract.PromotionDialogView view) {
        this.view = view;

        model = new PromotionApiImpl();
    }

    @Override
    public void loadPromotions(String cartIds) {
        model.getActivityAvailable(cartIds, new LoginCheckCallback() {
            @Override
            public void onFailure(Object object) {
                dismissDialog((ChoosePromotionBean) object);
            }

            @Override
            public void onSuccess(Object object) {
                handlePromotions((ChoosePromotionBean) object);
            }

            public void handlePromotions(ChoosePromotionBean result) {
                if (result != null) {
                    // Stored before the list check, so even an empty response updates the clock.
                    serverTime = result.tsrp;
                }

                // A null result or an empty rpbd list closes the dialog instead of showing an
                // empty list.
                if (result != null && result.rpbd.size() > 0) {
                    view.showPromotions(result.getPromotionList());
                } else {
                    dismissDialog(result);
                }
            }

            public void dismissDialog(ChoosePromotionBean result) {
                view.dismiss();
            }
        });

    }

    @Override
    public void confirmPromotion(String cartIds,final PromotionItem item) {
        // The promotion id is sent as its decimal string.
        model.updateCartActivity(cartIds, item.promotionId + "", new LoginCheckCallback() {
            @Override
            public void onFailure(Object object) {
                handleError((UpdateActivityBean) object);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((UpdateActivityBean) object);
            }

            public void handleSuccess(UpdateActivityBean result) {
                // The selection is reported before dismissing, so listeners receive it while the
                // dialog is still open.
                view.onPromotionSelected(item);
                view.dismiss();
            }

            public void handleError(UpdateActivityBean result) {
                view.showLoadError();
            }
        });

    }

    // Falls back to the device clock until the server time is known.
    @Override
    public long getServerTime() {
        // A tsrp of 0 or less also keeps the device-clock fallback.
        if (serverTime < 1) {
            return System.currentTimeMillis();
        } else {
            return serverTime;
        }
    }


}
