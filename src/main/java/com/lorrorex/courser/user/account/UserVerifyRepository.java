/*
 * Implements the slider contract's API by routing all three calls through one private send. The
 * calls differ only in URL, the single body key and the answer class. send wraps that key and
 * value in the shared request envelope, then relays the network result from a LoginCheckCallback
 * to the contract's Callback, so the presenter only ever sees onAccept and onReject.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.bean.user.SliderStartData;
import com.lorrorex.courser.user.contract.SliderContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slider check's requests: start (a slider token, stk, for a phone number), end (the cstk
 * for the finished slide) and the slider check itself with that cstk. Each answer goes to
 * onAccept, a failed request to onReject. All requests carry this repository as their tag, so
 * cancel drops the pending ones.
 */
public class UserVerifyRepository implements SliderContract.SliderApi {

    @Override
    public void requestStart(String phone, Callback callback) {
        send(ApiUrls.sliderStart, "mobile", phone, SliderStartData.class, callback);
    }

    @Override
    public void requestEnd(String stk, Callback callback) {
        send(ApiUrls.sliderEnd, "stk", stk, SliderEndData.class, callback);
    }

    @Override
    public void requestSlider(String cstk, Callback callback) {
        // The slider check goes to the resend-mobile-code URL, and its answer is parsed as
        // SliderEndData, the same class requestEnd uses.
        send(ApiUrls.resendMobileCode, "cstk", cstk, SliderEndData.class, callback);
    }

    /**
     * Covers requests from all three calls at once, because send always tags them with this same
     * instance.
     */
    public void cancel() {
        BaseRequest.cancelTag(this);
    }

    /**
     * A JSONException skips the request, so the callback is never called.
     */
    private <T extends BaseData> void send(String url, String key, String value, Class<T> clazz, final Callback callback) {
        JSONObject obj = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // key and value make up the whole request body; e.g. requestStart produces {"mobile":
            // phone}.
            body.put(key, value);
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
            // A fresh adapter per request passes onSuccess on to onAccept and onFailure on to
            // onReject, each with the parsed answer of type T.
            new GenericRequest<T>(url, clazz).setTag(this).setParams(obj)
                    .execute(new LoginCheckCallback<T>() {
                        @Override
                        public void onSuccess(T data) {
                            // A null callback is allowed: the request still runs and its answer is
                            // dropped.
                            if (callback != null) {
                                callback.onAccept(data);
                            }
                        }

                        @Override
                        public void onFailure(T data) {
                            if (callback != null) {
                                callback.onReject(data);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
