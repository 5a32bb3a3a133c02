/*
 * Requests the rapid score-increase list for a user and passes the raw result, without a cast, to
 * the listener's onSuccess or onFailure.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.RapidIncreaseScoreData;
import com.lorrorex.courser.main.contract.RapidIncreaseContract;

public class RapidScoreRepository implements RapidIncreaseContract.RapidIncreaseModel {
    /**
     * Number of items asked for per request; protected, so a subclass can change it.
     */
    protected int pageSize = 20;

    @Override
    public void requestScore(final int uid, final int totalNum, final RapidIncreaseContract.RapidIncreaseCallback listener) {
        // The template is filled in the order uid, pageSize, totalNum, so uid 7 with totalNum 40
        // yields 7, 20, 40.
        String url = String.format(ApiUrls.rapidIncreaseScore, uid, pageSize, totalNum);
        GenericBeanRequest request = new GenericBeanRequest(url, RapidIncreaseScoreData.class);
        request.setTag(this).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object o1) {
                listener.onSuccess(o1);
            }

            @Override
            public void onReject(Object o1) {
                listener.onFailure(o1);
            }
        });
    }
}
