/*
 * Declares the seckill product contracts: an updater for favorites, a view for loading, collect
 * results, detail and messages, and a requester that SkillProductPresenter implements.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductCollectGoodData;
import com.lorrorex.courser.bean.product.SkillProductDetailBean;

public interface SkillProductContract {

    interface SkillProductUpdater extends Loadable {
        void setFavorite(long productId, long secKillId);

        void setFavoriteType(long productId, String favoriteType);
    }

    interface SkillProductView extends Tagged {
        void showLoading();

        void hideLoading();

        void showCollectResult(ProductCollectGoodData result);

        void showSkillDetail(SkillProductDetailBean detailBean);

        void showMessage(String message);
    }

    interface SkillProductRequester extends BaseMarker {
        /**
         * Results come back through the LoginCheckCallback's onSuccess and onError, not through a
         * Callback.
         */
        void loadSkillDetail(long productId, long secKillId, LoginCheckCallback callback);

        /**
         * favoSerType is sent as the collect action type in the request body.
         */
        void collectSkillProduct(long productId, String favoSerType, Callback callback);

        void cancelRequests();
    }
}
