/*
 * Builds a syllabus URL from a product id and a list of ids joined with commas, then loads
 * ProductDetailSyllabusListData and passes it to the caller's Callback through onAccept or
 * onReject. The request is not stored, so there is no way to cancel it.
 */
package com.lorrorex.courser.product.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.product.contract.SyllabusContract;

import java.util.List;

public class SyllabusPresenter2 implements SyllabusContract.SyllabusRequester {

    /**
     * Public so the URL can be built without loading, for example to check it.
     */
    public String buildSyllabusUrl(long productId, List<Long> idList) {
        // A null or empty list falls to the else branch, which fills the id part with an empty
        // string.
        if (idList != null && idList.size() != 0) {
            StringBuilder deleteString = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                // The builder is empty only before the first id, so that id goes in with no comma
                // and each later one gets a leading comma: [3, 7, 12] gives "3,7,12".
                if (TextUtils.isEmpty(deleteString.toString())) {
                    deleteString.append(idList.get(i));
                } else {
                    deleteString.append("," + String.valueOf(idList.get(i)));
                }
            }
            // productId and the joined ids fill the goodsOutlineList template in that order.
            return String.format(ApiUrls.goodsOutlineList, productId, deleteString.toString());
        } else {
            return String.format(ApiUrls.goodsOutlineList, productId, "");
        }
    }

    @Override
    public void loadSyllabusList(long productId, List<Long> idList, final Callback<ProductDetailSyllabusListData> callback) {
        // The request is local and never stored, so it cannot be cancelled and its callback may
        // fire after the caller is gone.
        GenericBeanRequest<ProductDetailSyllabusListData> request = new GenericBeanRequest(buildSyllabusUrl(productId, idList), ProductDetailSyllabusListData.class);
        request.execute(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((ProductDetailSyllabusListData) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ProductDetailSyllabusListData) o);
            }

            // A null callback is allowed and simply drops the result.
            public void handleSuccess(ProductDetailSyllabusListData data) {
                if (callback != null) {
                    callback.onAccept(data);
                }
            }

            // The error bean, possibly null, goes to onReject as is.
            public void handleError(ProductDetailSyllabusListData data) {
                if (callback != null) {
                    callback.onReject(data);
                }
            }
        });
    }
}
