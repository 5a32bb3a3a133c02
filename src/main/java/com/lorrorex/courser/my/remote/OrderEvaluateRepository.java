/*
 * Publishes an order evaluation. requestPay packs the content, level and order id into a nested
 * JSON envelope, sends it, and gives the caller's LoginCheckCallback straight to enqueue, so that
 * callback receives OrderEvaluatePublishData results directly.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.OrderEvaluatePublishData;
import com.lorrorex.courser.my.contract.PayContract;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluateRepository implements PayContract.PayModel {
    @Override
    public void requestPay(String content,int lev,long oid,LoginCheckCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("tsrq", System.currentTimeMillis()/1000);
            JSONObject sub = new JSONObject();
            sub.put("con", content);
            sub.put("lev", lev);
            sub.put("oid", oid);
            // The evaluation fields sit in a nested object under rqbd, next to ver 1 and fixed
            // rqds and rqed strings.
            data.put("rqbd", sub);
            data.put("rqds", "aaa");
            data.put("rqed", "aaa");
            data.put("ver", 1);
            new GenericRequest<>(ApiUrls.commentReview, OrderEvaluatePublishData.class).setTag(this).setJsonBody(data).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the same URL that requestPay sends to.
     */
    public String getEvaluatePublishUrl(){
        return ApiUrls.commentReview;
    }


}
