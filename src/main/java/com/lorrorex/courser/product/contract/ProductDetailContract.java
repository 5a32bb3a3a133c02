/*
 * Declares the product detail contracts: an updater for favorites and view records, a view for
 * loading, detail, collect result and messages, and a requester that ProductDetailPresenter
 * implements.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;

public interface ProductDetailContract {

    interface ProductDetailUpdater extends Loadable {
        void setFavorite(long productId, long favoSerId);

        void setFavoriteType(long productId, String favoSerType);

        void recordView(String productId, long classProductId, String isSale);
    }

    interface ProductDetailView extends Tagged {
        void showLoading();

        void hideLoading();

        void showProductDetail(ProductDetailDataBean detailDataBean);

        void showCollectResult(ProductCollectGoodData data);

        void showMessage(String message);
    }

    interface ProductDetailRequester extends BaseMarker {

        void collectProduct(long productId, String favoSerType, Callback callback);

        /**
         * from is passed on as an activity item id; the presenter leaves it out of the URL when it
         * is empty or "0".
         */
        void loadProductDetail(String from, long productId, String schoolId, Callback callback);

        /**
         * Uses a LoginCheckCallback, so results come back through onSuccess and onError instead of
         * onAccept and onReject.
         */
        void loadDetailById(long productId, long strategyId, LoginCheckCallback callback);

        void cancelRequests();
    }
}
