/*
 * Builds the coupon-list URL for a product, fetches it, and passes the parsed
 * ChooseCouponsListData straight to the caller's callback on accept or reject.
 */
package com.lorrorex.courser.pay.network;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.pay.ChooseCouponsListData;
import com.lorrorex.courser.pay.api.ChooseCouponsContract;

public class ChooseCouponsRemote implements ChooseCouponsContract.ChooseCouponsModel {

    public String buildChooseCouponsUrl(long productId, long activityRecordId, long couponType, int page, int size) {
        String url = "";
        // An activityRecordId of 0 leaves only product, page and size in the
        // couponsForGoodsPayment template. Any other value also appends both activity parameters,
        // with couponType sent as activity_item_id. For example, productId 5, page 1, size 20,
        // activityRecordId 9 and couponType 2 give the formatted URL followed by
        // "&activity_record_id=9&activity_item_id=2".
        if (activityRecordId != 0) {
            url = String.format(ApiUrls.couponsForGoodsPayment, productId, page, size)+"&activity_record_id="+activityRecordId+"&activity_item_id="+couponType;
        } else {
            url = String.format(ApiUrls.couponsForGoodsPayment, productId, page, size);
        }
        return url;
    }

    @Override
    public void loadChooseCoupons(long productId, long activityRecordId, long couponType, int page, int size, final Callback<ChooseCouponsListData> callback) {
        new GenericBeanRequest<ChooseCouponsListData>(
                buildChooseCouponsUrl(productId, activityRecordId, couponType, page, size),
                ChooseCouponsListData.class)
                .setTag(this)
                .execute(new LoginCheckCallbackV2<ChooseCouponsListData>() {
                    @Override
                    public void onAccept(ChooseCouponsListData r) {
                        callback.onAccept(r);
                    }

                    @Override
                    public void onReject(ChooseCouponsListData r) {
                        callback.onReject(r);
                    }
                });
    }
}
