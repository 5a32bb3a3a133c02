/*
 * Makes two code-verification requests whose envelope holds only rqbd: one sends a cstk token to
 * the resend-code endpoint, and the other sends an SMS token and code to the verify endpoint. Both
 * parse the reply as VerifyCodeData and pass the caller's callback directly to the request.
 */
package com.lorrorex.courser.user.api.accountsafe;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.accountsafe.VerifyCodeData;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountVerifyRequest {
    public void verifyCodeByToken(String token, LoginCheckCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("cstk",token);
            obj.put("rqbd",body);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // This call follows the try, so it is sent even if building the body failed.
        new GenericRequest<VerifyCodeData>(ApiUrls.resendMobileCode,VerifyCodeData.class).setTag(this).setParams(obj)
                .execute(callback);
    }

    public void verifyCodeBySms(String token,String code,LoginCheckCallback callback){
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("smsToken", token);
            body.put("code", code);
            obj.put("rqbd", body);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        // This request is likewise sent whether or not the puts succeeded.
        new GenericRequest<VerifyCodeData>(ApiUrls.verifyCodeLogin, VerifyCodeData.class).setTag(this).setParams(obj)
                .execute(callback);
    }
}
