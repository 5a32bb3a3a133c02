/*
 * Sends one request to the bind-mobile verification endpoint. Its envelope holds a seconds
 * timestamp, version 1 and empty strings for the body, signature and extra fields, and both
 * callbacks have empty bodies.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyRequest {

    public void sendRequest( ) {
        JSONObject params = new JSONObject();
        try {
            JSONObject rqbd = new JSONObject();
            // Integer division drops the milliseconds, so 12345 ms becomes 12.
            params.put("tsrp", System.currentTimeMillis() / 1000);
            params.put("rqbd", "");
            params.put("rqds", "");
            params.put("rqed", "");
            params.put("ver", 1);
            new BeanRequest(ApiUrls.verifyBindMobileLogin, String.class).setTag(this)
                    .setParams(params)
                    .execute(new LoginCheckCallback<String>() {
                        @Override
                        public void onSuccess(String body) {
                        }

                        @Override
                        public void onFailure(String body) {
                        }
                    });
        } catch (JSONException e) {
            // Every put happens inside the try, so if one throws, the request is not sent and the
            // trace is only printed.
            e.printStackTrace();
        }
    }
}
