/*
 * Sends a third-party payment submission as a JSON envelope through GenericRequest and reports the
 * outcome to the caller's Callback. The three arguments travel under crt, oid and pch inside rqbd.
 * That body is wrapped with a timestamp in seconds, the fixed strings rqds and rqed, and version
 * 1. A success hands the parsed ThirdPaySubmitData to onAccept, and a failure calls onReject with
 * null.
 */
package com.lorrorex.courser.pay.network;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.pay.order.ThirdPaySubmitData;
import com.lorrorex.courser.pay.api.ThirdPayContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 描述:   第三方支付的请求类
*/


public class ThirdPaySubmitRequest implements ThirdPayContract.ThirdPayModel {



    public String getSubmitUrl() {
        // No format arguments are passed, so the URL comes back as ApiUrls.cartpayOrder, with any
        // % escapes in it processed.
        String url = String.format(ApiUrls.cartpayOrder);
        return url;
    }


    @Override
    public void submitThirdPay(long pb, long oid, String pch, final Callback<ThirdPaySubmitData> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Integer division turns the millisecond clock into whole seconds, e.g. 12,345 ms
            // becomes 12.
            jsonObject.put("tsrq", System.currentTimeMillis()/1000);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("crt", pb);
            jsonBody.put("oid", oid);
            jsonBody.put("pch", pch);
            jsonObject.put("rqbd", jsonBody);
            jsonObject.put("rqds", "aaa");
            jsonObject.put("rqed", "aaa");
            jsonObject.put("ver",1);
            GenericRequest<ThirdPaySubmitData> thirdPaySubmitDataGenericRequest = new GenericRequest<ThirdPaySubmitData>(getSubmitUrl(), ThirdPaySubmitData.class);
            // The request is tagged with this model instance, and the response is delivered to the
            // login-checking callback below.
            thirdPaySubmitDataGenericRequest.setTag(this).setJsonBody(jsonObject).execute(new LoginCheckCallback() {
                @Override
                public void onSuccess(Object msg) {
                    callback.onAccept((ThirdPaySubmitData) msg);
                }

                @Override
                public void onFailure(Object msg) {
                    // The failure message is dropped, so the caller always receives null here.
                    callback.onReject(null);
                }
            });
        } catch (JSONException e) {
            // Only an error while building the JSON lands here. It is printed and the callback is
            // not invoked, so the caller gets no answer.
            e.printStackTrace();
        }

    }

}
