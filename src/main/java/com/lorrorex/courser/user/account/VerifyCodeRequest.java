/*
 * Sends an SMS token and the entered code to the new-mobile code verification endpoint, and the
 * caller's callback receives the reply parsed as VerifyCodeData.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.accountsafe.VerifyCodeData;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest {
    public void verifySmsCode(String token, String code, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("smsToken", token);
            body.put("code", code);
            // The envelope fields match those the other request builders use: a seconds timestamp,
            // version 1, and empty signature and extra fields.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<VerifyCodeData>(ApiUrls.verifyNewMobileCodeLogin, VerifyCodeData.class).setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, and check gets no call.
            e.printStackTrace();
        }
    }
}
