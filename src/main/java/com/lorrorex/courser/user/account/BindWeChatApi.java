/*
 * Wraps the bind fields in the envelope the account requests share (tsrp, rqbd, rqds, rqed, ver)
 * and sends it as plain JSON, handing the caller's callback straight to the request.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.BindWeChatData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a phone number to the WeChat account that signed in: the opentk of that sign-in, the SMS
 * token and the code the user typed.
 */
public class BindWeChatApi {

    public void bindWeChat(String opentk, String smsToken, String code, String secretKey, String digestSalt,
                           int secretVersion, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("opentk", opentk);
            body.put("smsToken", smsToken);
            body.put("code", code);
            body.put("appSecretKey", secretKey);
            body.put("appDigestSalt", digestSalt);
            body.put("appSecretVersion", secretVersion);
            // tsrp is in whole seconds, because the division truncates: 12,345 ms gives 12.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            // Sent to bindMobile; the request is made only when every put has succeeded.
            new GenericRequest<BindWeChatData>(ApiUrls.bindMobile, BindWeChatData.class)
                    .setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            // A JSONException skips the request, so check is never called.
            e.printStackTrace();
        }
    }
}
