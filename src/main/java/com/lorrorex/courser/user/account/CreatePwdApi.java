/*
 * Sends the new password in the shared envelope to createPwdLogin, after passing it through
 * RSAUtils.getRSAJson; the caller's callback gets the CreatePwdLoginData answer.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.user.CreatePwdLoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the login password of a newly bound phone number (brco 20119 when it is set).
 */
public class CreatePwdApi {

    public void createPwd(String password, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // Only the password and the fixed app fields go in the body; neither an old password
            // nor a bptk is needed.
            body.put("passWord", password);
            body.put("appSecretKey", "AAECAwQ=");
            body.put("appDigestSalt", "AAECAwQ=");
            body.put("appSecretVersion", 1);
            // tsrp is in whole seconds: 2,500 ms gives 2, since the division truncates.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<CreatePwdLoginData>(ApiUrls.createPwdLogin, CreatePwdLoginData.class)
                    .setTag(this).setParams(RSAUtils.getRSAJson(obj))
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
