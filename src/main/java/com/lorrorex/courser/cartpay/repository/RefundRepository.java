/*
 * Submits a refund as a JSON envelope with a GenericRequest and reports the parsed
 * RefundCommitData to the caller.
 */
package com.lorrorex.courser.cartpay.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.cartpay.contract.RefundCommitContract;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundRepository implements RefundCommitContract.RefundCommitModel {

    public String getRefundUrl() {
        return ApiUrls.refundCommit;
    }

    @Override
    public void commitRefund(int cou, long crt, long oid, long pid, String reason, final Callback<RefundCommitData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // tsrq is the current time in whole seconds; for example, 123456789 ms becomes 123456.
            jsonObject.put("tsrq", System.currentTimeMillis() / 1000);
            // The refund fields go into a nested object stored under rqbd, each key taking one
            // argument: cou, crt, oid, pid, and the reason under rea.
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("cou", cou);
            jsonReq.put("crt", crt);
            jsonReq.put("oid", oid);
            jsonReq.put("pid", pid);
            jsonReq.put("rea", reason);
            jsonObject.put("rqbd", jsonReq);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver", 1);
            new GenericRequest<>(getRefundUrl(), RefundCommitData.class)
                    .setTag(this).setJsonParams(jsonObject).execute(new LoginCheckCallback<RefundCommitData>() {
                @Override
                public void onSuccess(RefundCommitData data) {
                    callback.onAccept(data);
                }

                @Override
                public void onFailure(RefundCommitData data) {
                    // The failure payload is dropped, so onReject always receives null here.
                    callback.onReject(null);
                }
            });
        } catch (JSONException e) {
            // If building the JSON throws, the stack trace is printed, no request is made and the
            // callback is not called.
            e.printStackTrace();
        }
    }
}
