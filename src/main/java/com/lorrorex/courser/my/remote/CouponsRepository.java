/*
 * Fetches one page of coupons filtered by a status string and relays the outcome to a typed
 * Callback through a raw LoginCheckCallbackV2. A success is cast to MyCouponsListData, while a
 * rejection reaches the caller as onReject(null).
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.coupons.MyCouponsListData;
import com.lorrorex.courser.my.contract.CouponsContract;

public class CouponsRepository implements CouponsContract.CouponsModel {

    public String getCouponsUrl(String status, int page, int pageSize) {
        // The pattern must take status, page and pageSize in that order; no range checks are made,
        // so the values reach the server as passed.
        return String.format(ApiUrls.userCoupons,  status, page, pageSize);
    }

    @Override
    public void requestCoupons(String status, int page, int pageSize, final Callback<MyCouponsListData> callback) {
        new GenericBeanRequest<>(getCouponsUrl(status, page, pageSize), MyCouponsListData.class).setTag(this).enqueue(new LoginCheckCallbackV2(){
            @Override
            public void accept(Object obj) {
                final MyCouponsListData myCouponsListData = (MyCouponsListData)obj;
                callback.onAccept(myCouponsListData);
            }

            @Override
            public void reject(Object obj) {
                final MyCouponsListData myCouponsListData = (MyCouponsListData)obj;
                callback.onReject(null);
            }
        });
    }
}
