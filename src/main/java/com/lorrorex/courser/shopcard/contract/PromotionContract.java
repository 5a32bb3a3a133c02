package com.lorrorex.courser.shopcard.contract;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.shopcard.ChoosePromotionBean;
import com.lorrorex.courser.bean.shopcard.UpdateActivityBean;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;

import java.util.List;

/**
 * Interfaces shared by the promotion dialog, the coupon view that opens it, and the request layer.
 */
public interface PromotionContract {
    interface PromotionDialogView {

        void refresh();

        void setItems(List<PromotionItem> items);

        void set(PromotionItem itemBean);

        void dismiss();
    }

    interface CouponView {

        long getId();

        void showMessage(String msg);

        void showPromotionDialog(String target, PromotionItem selectedPromotion);
    }

    interface Api {
        /**
         * Both requests report back through a LoginCheckCallback typed to their result bean.
         */
        void choosePromotion(String targetIds, LoginCheckCallback<ChoosePromotionBean> callback);

        void updateActivity(String targetId, String promotionId, LoginCheckCallback<UpdateActivityBean> callback);
    }
}
