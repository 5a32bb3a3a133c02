package com.lorrorex.courser.shopcard.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.shopcard.SettleBean;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.shopcard.impl.ShopCartData;

import java.util.List;

/**
 * Groups the presenter, view and model contracts for the shopping cart screen.
 */
public class ShopCardContract {
    public interface Presenter extends Loadable {

        void refreshCart();

        void loadCart();

        void changeGift(long productId, long giftId);
        /**
         * Presenter methods take plain ids and do not return results. Outcomes reach the screen
         * through View2.
         */
        void selectItem(long giftId);

        void settle();

        void deleteItem(long giftId);

        void deleteItems(List<Long> ids);

        void toggleAll();

        void clearInvalid();
    }

    public interface View2 extends Tagged {
        void showLoading();

        void hideLoading();

        void showError(String message);

        void showCart(List<ShopCartData> data);

        void showActivity(long productId, long giftId, long giftNum);
        void showGift(long originGiftId, long targetGiftId);

        void showSettleSuccess();


        void showToast(ToastManager.TOAST_TYPE type, String message);

        void showEmpty();

        void showInvalid();
    }

    /**
     * Every cart change answers with a full ShopCardProductListResult, so the caller can redraw
     * the whole list from that response.
     */
    public interface Model extends BaseMarker{
        void loadCart(Callback<ShopCardProductListResult> callback);
        /**
         * Settlement is the only cart call that uses LoginCheckCallback.
         */
        void settle(LoginCheckCallback<SettleBean> callback);
        void changeGift(long oldGiftId, long newGiftId, Callback<ShopCardProductListResult> callback);

        void selectProduct(long productId, Callback<ShopCardProductListResult> callback);

        void deleteProduct(long productId, Callback<ShopCardProductListResult> callback);

        void deleteProducts(List<Long> productIds, Callback<ShopCardProductListResult> callback);

        void loadInvalidCart(Callback<ShopCardProductListResult> callback);

        void loadSelectedCart(Callback<ShopCardProductListResult> callback);

        void checkLimit(Callback<CommonBooleanIntegerBean> callback);
    }
}
