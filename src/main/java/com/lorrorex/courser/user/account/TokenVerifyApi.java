/*
 * Sends the WeChat sign-in's cstk in the shared request envelope, together with the app secret
 * key, the digest salt and the secret version. The caller's LoginCheckCallback receives the parsed
 * AppcrtwxuData answer.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.AppcrtwxuData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the cstk of a WeChat sign-in to the backend, which creates or finds the user behind it
 * (brco 203 or 204 with the user's data).
 */
public class TokenVerifyApi {

    /**
     * All four values go into rqbd unchanged. As in the other account requests, a JSONException
     * skips the request and check is never called.
     */
    public void verifyToken(String cstk, String secretKey, String digestSalt, int secretVersion, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("cstk", cstk);
            body.put("appSecretKey", secretKey);
            body.put("appDigestSalt", digestSalt);
            body.put("appSecretVersion", secretVersion);
            // The envelope has the same shape as in the other account requests: the time in
            // seconds, the body, two empty strings and ver 1.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            // Tagged with this instance, like the other requests, so a cancel by that tag drops
            // it.
            new GenericRequest<AppcrtwxuData>(ApiUrls.createWxUser, AppcrtwxuData.class)
                    .setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
