/*
 * Makes two account-security requests. getToken posts an envelope with an empty body to the
 * forget-password endpoint and parses TokenInAccountSafeData. getVerificationCode sends the string
 * from buildSign as the raw body to the login-status send-code endpoint. Both methods pass the
 * caller's callback directly to the request.
 */
package com.lorrorex.courser.user.api.accountsafe;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MD5Utils;
import com.lorrorex.courser.bean.user.accountsafe.TokenInAccountSafeData;
import com.lorrorex.courser.bean.user.accountsafe.VerificationCode;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafeRequest {
    public void getToken(LoginCheckCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject ob = new JSONObject();
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", "");
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // execute is outside the try, so the request is sent even after a failed put, carrying
        // whatever keys obj holds.
        new GenericRequest<TokenInAccountSafeData>(ApiUrls.forgetPwdLogin, TokenInAccountSafeData.class)
                .setTag(this)
                .setParams(obj)
                .execute(callback);
    }

    public void getVerificationCode(final LoginCheckCallback<VerificationCode> checkCallback) {
        // setBody takes the JSON string from buildSign instead of a JSONObject through setParams.
        new GenericRequest<VerificationCode>(ApiUrls.loginStatusSendCode, VerificationCode.class)
                .setTag(this)
                .setBody(buildSign())
                .execute(checkCallback);
    }


    /**
     * rqds is the MD5 of the current seconds value followed by signKey; at 1234 seconds the hashed
     * input is "1234" plus signKey. The clock is read separately for rqds and tsrq.
     */
    private String buildSign() {
        JSONObject obj = new JSONObject();
        try {
            int version = 1;
            String signKey = "YOUR_SIGN_SALT";
            String paramsStr = System.currentTimeMillis() / 1000 + signKey;

            obj.put("rqds", MD5Utils.string2MD5(paramsStr));
            obj.put("rqed", "");
            obj.put("tsrq", System.currentTimeMillis() / 1000);
            obj.put("ver", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the string of the partial object is returned and still sent as the
        // body.
        return obj.toString();
    }
}
