/*
 * Sends the SMS token and the typed code of the forgot-password flow in the shared envelope, as
 * plain JSON, and hands the caller's callback to the request.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.ForgetPwdVerifyMobileCodeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the SMS code of the forgot-password flow. A passed check answers brco 20101 with the
 * bptk that the password reset sends.
 */
public class ForgetPwdVerifyApi {

    public void verifyMobileCode(String smsToken, String code, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // Unlike the password requests, this body has no app fields and is not passed through
            // RSAUtils.
            body.put("smsToken", smsToken);
            body.put("code", code);
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<ForgetPwdVerifyMobileCodeData>(ApiUrls.forgetPwdVerifyMobileCode, ForgetPwdVerifyMobileCodeData.class)
                    .setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
