/*
 * Wraps one phone number in the shared request envelope and posts it to the send-verification-code
 * URL. The caller's LoginCheckCallback receives the parsed SliderEndData answer.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.SliderEndData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend to send an SMS code to a phone number. The answer's rpbd carries the smsToken
 * that the later code check sends back.
 */
public class SliderVerifyApi {

    /**
     * The number goes under "mobile" in the usual envelope. A JSONException skips the request, so
     * check is never called.
     */
    public void verifySlider(String phone, final LoginCheckCallback check) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("mobile", phone);
            // tsrp is the current time in whole seconds, with milliseconds cut off; e.g. 5,999 ms
            // gives 5.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            // setTag(this) makes the request cancellable by this instance's tag, but this class
            // itself has no cancel.
            new GenericRequest<SliderEndData>(ApiUrls.sendVerificationCode, SliderEndData.class).setTag(this).setParams(obj)
                    .execute(check);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
