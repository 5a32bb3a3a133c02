/*
 * Loads the syllabus of a product, optionally limited to a set of ids, and hands the parsed
 * ProductDetailSyllabusListData to a Callback. loadSyllabus builds the URL with buildSyllabusUrl,
 * which joins the ids into a comma-separated string. It then starts an untagged request that is
 * kept in no field.
 */
package com.lorrorex.courser.product.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.product.ProductDetailSyllabusListData;
import com.lorrorex.courser.product.contract.ProductSyllabusContract;

import java.util.List;

public class SyllabusPresenter implements ProductSyllabusContract.ProductSyllabusRequester {

    @Override
    public void loadSyllabus(long pid, List yids, final Callback<ProductDetailSyllabusListData> callback) {
        new GenericBeanRequest<>(buildSyllabusUrl(pid, yids), ProductDetailSyllabusListData.class)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onError(Object response) {
                        handleError((ProductDetailSyllabusListData) response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((ProductDetailSyllabusListData) response);
                    }

                    // Responses are accepted without a success flag being checked; only
                    // request-level errors reach onReject.
                    public void handleSuccess(ProductDetailSyllabusListData response) {
                        if (callback != null) {
                            callback.onAccept(response);
                        }
                    }

                    public void handleError(ProductDetailSyllabusListData response) {
                        if (callback != null) {
                            callback.onReject(response);
                        }
                    }
                });
    }


    public String buildSyllabusUrl(long pid, List<Long> yids) {
        // A null or empty id list fills the second placeholder with an empty string in place of
        // ids.
        if (yids == null || yids.size() == 0) {
            return String.format(ApiUrls.goodsOutlineList, pid, "");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < yids.size(); i++) {
                // The builder is empty only before the first id, so only later ids get a leading
                // comma; e.g. ids 3, 7 and 9 produce "3,7,9".
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(yids.get(i));
                } else {
                    stringBuilder.append("," + String.valueOf(yids.get(i)));
                }
            }
            return String.format(ApiUrls.goodsOutlineList, pid, stringBuilder.toString());
        }
    }
}
