/*
 * Declares roles for product lure recommendations. The presenter requests recommended products for
 * an intent string. The view shows the goods list, toasts of a given type, and a loading indicator
 * through separate show and hide calls. The model reports a single product by its goods id.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.threescreen.LureRecommendProductResponse;

import java.util.List;

/**
 * 下单引流相关
 */

public interface LureContract {

    interface View2 extends BaseView<Object> {

        void showGoods(List<NewGoodsInformation> productInfoStr);

        void showToast(String message, ToastManager.TOAST_TYPE type);

        void showLoading();

        void hideLoading();
    }

    interface Model extends BaseModel<Object> {

        void reportLureProduct(String goodId);

    }

    interface Presenter extends BaseMarker {

        void load();

        void requestLureProducts(String intent, Callback<LureRecommendProductResponse> lureRecommendProductResponseCallback);

    }

}
