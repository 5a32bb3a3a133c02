/*
 * Both public methods send the same envelope through one private send, which differs only in the
 * URL and in whether bptk is included. The body passes through RSAUtils.getRSAJson, and the
 * caller's callback gets the SetLoginPwdData answer.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.bean.user.SetLoginPwdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the login password: for the logged-in user (brco 20119), or with the bptk that a login
 * answered for a user without a password (brco 206).
 */
public class SetLoginPwdApi {

    public void setLoginPwd(String password, final LoginCheckCallback check) {
        // No bptk is passed, so the body carries only the password and the app fields.
        send(ApiUrls.setLoginPasswordEncrypt, password, null, check);
    }

    public void setLoginPwdByBptk(String password, String bptk, final LoginCheckCallback check) {
        // The arguments are taken as password then bptk and passed on in send's own order.
        send(ApiUrls.createPwdLoginEncryptAlt, password, bptk, check);
    }

    /**
     * bptk is sent only when given.
     */
    private void send(String url, String password, String bptk, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("passWord", password);
            // A null bptk leaves the key out entirely rather than sending a JSON null.
            if (bptk != null) {
                body.put("bptk", bptk);
            }
            body.put("appSecretKey", "AAECAwQ=");
            body.put("appDigestSalt", "AAECAwQ=");
            body.put("appSecretVersion", 1);
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<SetLoginPwdData>(url, SetLoginPwdData.class)
                    .setTag(this).setParams(RSAUtils.getRSAJson(obj))
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
