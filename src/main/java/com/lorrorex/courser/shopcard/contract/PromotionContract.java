/*
 * Declares the promotion-choice flow: a dialog view that shows, reports and closes a list of
 * PromotionItem; a coupon-side view that loads and confirms promotions for a set of cart ids and
 * gives the server time; and an API pair whose answers arrive through LoginCheckCallback.
 */
package com.lorrorex.courser.shopcard.contract;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.shopcard.ChoosePromotionBean;
import com.lorrorex.courser.bean.shopcard.UpdateActivityBean;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;

import java.util.List;

public interface PromotionContract {
    interface PromotionDialogView {

        void showPromotions(List<PromotionItem> items);

        void showLoadError();

        void onPromotionSelected(PromotionItem itemBean);

        void dismiss();
    }

    interface CouponView {

        void loadPromotions(String cartIds);

        void confirmPromotion(String cartIds, PromotionItem selectedPromotion);

        long getServerTime();
    }

    interface Api {
        void getActivityAvailable(String targetIds, LoginCheckCallback<ChoosePromotionBean> callback);

        void updateCartActivity(String targetId, String promotionId, LoginCheckCallback<UpdateActivityBean> callback);
    }
}
