/*
 * Submits a refund application for a cart entry and an order, with a reason, by posting a
 * timestamped JSON envelope to the cartRefundApply address. On success the parsed RefundCommitData
 * is forwarded. On rejection the callback receives null instead of the response, so callers cannot
 * read any server detail from it.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.my.contract.RefundCommitContract;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundCommitRequest implements RefundCommitContract.RefundCommitModel {

    public String getRefundCommitUrl() {
        return ApiUrls.cartRefundApply;
    }

    @Override
    public void requestCommit(long cartId, long orderId, String reason, final Callback<RefundCommitData> callback) {

        JSONObject root = new JSONObject();
        try {
            // Timestamp in whole seconds; the division drops the milliseconds.
            long timeStamp = System.currentTimeMillis() / 1000;
            root.put("tsrq", timeStamp);

            // Cart id, order id and reason are nested under rqbd as crt, oid and rea.
            JSONObject requestObj = new JSONObject();
            requestObj.put("crt", cartId);
            requestObj.put("oid", orderId);
            requestObj.put("rea", reason);
            root.put("rqbd", requestObj);

            root.put("rqds", "aaa");
            root.put("rqed", "aaa");
            root.put("ver", 1);

            String url = getRefundCommitUrl();
            new GenericRequest<>(url, RefundCommitData.class)
                    .setTag(this)
                    .setJsonParams(root)
                    .execute(new LoginCheckCallback<RefundCommitData>() {
                        @Override
                        public void handleAccept(RefundCommitData dataBean) {
                            callback.onAccept(dataBean);
                        }

                        @Override
                        public void handleReject(RefundCommitData dataBean) {
                            callback.onReject(null);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
