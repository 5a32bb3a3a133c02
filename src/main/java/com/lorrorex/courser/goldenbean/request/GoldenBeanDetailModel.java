/*
 * Requests one page of golden bean detail records for a month, choosing between two endpoints by
 * the isCurrent flag given at construction. Both the accept and the reject outcome are forwarded
 * to the caller's onAccept unchanged, so the caller must inspect the result itself.
 */
package com.lorrorex.courser.goldenbean.request;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.GoldenBeanDetailResult;
import com.lorrorex.courser.goldenbean.contract.DetailContract;

public class GoldenBeanDetailModel implements DetailContract.DetailPresenter {

    private boolean isCurrent;

    public GoldenBeanDetailModel(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    @Override
    public void loadDetails(int month, int page, final Callback<GoldenBeanDetailResult> callback) {
        String url;
        if (isCurrent) {
            // month and page are formatted into the endpoint pattern in that order.
            url = String.format(ApiUrls.bpSd, month, page);
        } else {
            url = String.format(ApiUrls.bpScd, month, page);
        }
        // Tagged with the model itself, so every request from one model shares that tag.
        new GenericBeanRequest<>(url, GoldenBeanDetailResult.class).setTag(this).execute(new LoginCheckCallback<GoldenBeanDetailResult>() {
            @Override
            public void onAccept(GoldenBeanDetailResult value) {
                handleError(value);
            }

            @Override
            public void onReject(GoldenBeanDetailResult value) {
                handleResult(value);
            }

            public void handleResult(GoldenBeanDetailResult value) {
                callback.onAccept(value);
            }

            public void handleError(GoldenBeanDetailResult value) {
                callback.onAccept(value);
            }
        });
    }

}
