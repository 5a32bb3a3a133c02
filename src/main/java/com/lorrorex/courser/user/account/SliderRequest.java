/*
 * Sends a slider token as cstk in the body to the resend-mobile-code endpoint and hands the
 * caller's callback directly to the request, so the caller receives the parsed SliderEndData.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.SliderEndData;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderRequest {
    public void checkSlider(String token, final LoginCheckCallback<SliderEndData> check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("cstk", token);
            // The timestamp is in seconds, truncated by integer division.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            new GenericRequest<SliderEndData>(ApiUrls.resendMobileCode, SliderEndData.class).setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            // execute sits inside the try, so if building fails, nothing is sent and check is not
            // called.
            e.printStackTrace();
        }
    }
}
