/*
 * Sends the bptk and the new password in the shared envelope to resetLoginPwd. Unlike the requests
 * with fixed app fields, here the caller supplies the app secret key, salt and version.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.user.ReSetPwdByForgetData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password with the bptk from the forgot-password code check. The body passes through
 * RSAUtils.getRSAJson like the other password requests.
 */
public class ResetPwdByForgetApi {

    public void resetPwdByForget(String bptk, String password, String secretKey, String digestSalt, int secretVersion,
                                 final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // The bptk is sent as received from the code check; nothing here validates it.
            body.put("bptk", bptk);
            body.put("passWord", password);
            body.put("appSecretKey", secretKey);
            body.put("appDigestSalt", digestSalt);
            // secretVersion goes in as an int, in the same way the fixed requests send 1.
            body.put("appSecretVersion", secretVersion);
            // tsrp is in whole seconds: 3,999 ms gives 3.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<ReSetPwdByForgetData>(ApiUrls.resetLoginPwd, ReSetPwdByForgetData.class)
                    .setTag(this).setParams(RSAUtils.getRSAJson(obj))
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
