/*
 * Puts the old and new passwords in the shared envelope, passes it through RSAUtils.getRSAJson and
 * sends it as a BeanRequest typed String, so the callback gets text.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the login password from the old one. The answer is handed on as its raw JSON text,
 * which the caller parses itself.
 */
public class ChangePwdApi {

    public void changePwd(String oldPassword, String newPassword, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // The key spellings oldPassWord and passWord are part of the request format and must
            // stay as written.
            body.put("oldPassWord", oldPassword);
            body.put("passWord", newPassword);
            body.put("appSecretKey", "AAECAwQ=");
            body.put("appDigestSalt", "AAECAwQ=");
            body.put("appSecretVersion", 1);
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            // String.class makes the result the raw answer rather than a parsed bean.
            new BeanRequest(ApiUrls.modifyPassword, String.class)
                    .setTag(this).setParams(RSAUtils.getRSAJson(obj))
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
