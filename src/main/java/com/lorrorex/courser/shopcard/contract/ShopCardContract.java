/*
 * Groups the cart's presenter, view and model interfaces. The presenter starts loads, quantity
 * updates, status checks and settling. The view shows loading, errors, cart rows, prices and
 * dialogs, and opens other screens. The model runs the requests and answers through callbacks.
 */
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

public class ShopCardContract {
    public interface Presenter extends Loadable {

        void loadAllProducts();

        void loadProduct(long productId);
        void removeProduct(long productId);

        void loadProducts(List<Long> productIds);

        void loadSelectedProducts();

        void loadCartTotal();

        void updateQuantity(long cartId, long productCount);

        void checkStatus();

        void settle();
    }

    /**
     * Besides drawing, the view can be told to reload the cart or to open the settlement and
     * course-list screens.
     */
    public interface View2 extends Tagged {
        void showLoading();

        void hideLoading();

        void showError(String message);

        void showCartItems(List<ShopCartData> data);

        void showPrices(long allPriceFen, long preferentialPriceFen, long count);
        void showFreeGiftDialog(long activityId, long productId);

        void openSettlement();


        void showToast2(ToastManager.TOAST_TYPE type, String message);

        void openCourseList();

        void loadCart();
    }

    /**
     * Each change here (activity update, select, unselect, remove, select-all and unselect-all)
     * answers with a full ShopCardProductListResult, as getCartList does; settle and
     * getProductCount answer with their own beans.
     */
    public interface Model extends BaseMarker{
        void getCartList(Callback<ShopCardProductListResult> callback);
        void settle(LoginCheckCallback<SettleBean> callback);
        void updateActivity(long productId, long activityId, Callback<ShopCardProductListResult> callback);

        void select(long productId, Callback<ShopCardProductListResult> callback);

        void unSelectProduct(long productId, Callback<ShopCardProductListResult> callback);

        void remove(List<Long> productIds, Callback<ShopCardProductListResult> callback);

        void unSelectAll(Callback<ShopCardProductListResult> callback);

        void selectAll(Callback<ShopCardProductListResult> callback);

        void getProductCount(Callback<CommonBooleanIntegerBean> callback);
    }
}
