/*
 * Sends a praise or cancel-praise request for a target and reports the outcome to the caller's
 * LoginCheckCallback. The public int constants are for callers to pass as kind and type, and the
 * method puts them into the URL without checking them. Each call is independent, and the request
 * is tagged with this presenter.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.PraseResultBean;

/**
 * 点赞或者取消赞
 */

public class PraisePresenter {

    /**
     * Values callers pass as kind; no range check is made, so any int reaches the URL.
     */
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int KIND_FIVE = 5;
    /**
     * Values callers pass as type, also placed in the URL unchecked.
     */
    public static final int SUB_KIND_ONE = 1;
    public static final int SUB_KIND_TWO = 2;

    public void ratePraise(String targetId, int kind, int type, final LoginCheckCallback<PraseResultBean> callback) {
        // Placeholders in order are targetId, kind and type; for example, targetId "7" with
        // KIND_TWO and SUB_KIND_ONE fills them with 7, 2 and 1.
        String url = String.format(ApiUrls.praiseOrCancel, targetId, kind, type);
        new GenericBeanRequest<>(url, PraseResultBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<PraseResultBean>() {
                    @Override
                    public void onAccept(PraseResultBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(PraseResultBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(PraseResultBean response) {
                        // A null response or isSuccess false counts as failure and goes to the
                        // caller's onReject.
                        if (response == null || !response.isSuccess()) {
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    // Reached for a rejected request and for a failed check in handleSuccess;
                    // callback is used without a null check, so it must be non-null.
                    public void handleFailure(PraseResultBean response) {
                        callback.onReject(response);
                    }
                });
    }
}
