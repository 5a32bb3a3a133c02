/*
 * Builds a login body from the one-click token plus the device id, brand and model. It wraps that
 * body in the shared envelope and sends it to loginFlash as plain JSON. The outcome is passed to
 * the Callback, which may be null.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.user.LoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with the token of the operator's one-click sign-in. The parsed answer goes to
 * onAccept, a failed request to onReject.
 */
public class FlashLoginApi {

    public void login(final Callback<LoginData> callback, String token) {
        JSONObject obj = new JSONObject();
        try {
            // The device details go in a nested properties object and are read through the
            // application context, so the caller passes no context.
            JSONObject properties = new JSONObject();
            properties.put("DEVICE_ID", DeviceUtils.getDeviceId(CourserApplication.getContext()));
            properties.put("DEVICE_BRAND", DeviceUtils.getManufacturer());
            properties.put("DEVICE_MODULE", DeviceUtils.getModel());
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("appSecretVersion", 1);
            body.put("appSecretKey", "AAECAwQ=");
            body.put("appDigestSalt", "AAECAwQ=");
            body.put("properties", properties);
            // tsrp is in whole seconds: 59,999 ms gives 59.
            obj.put("tsrp", System.currentTimeMillis() / 1000);
            obj.put("rqbd", body);
            obj.put("rqds", "");
            obj.put("rqed", "");
            obj.put("ver", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GenericRequest<LoginData>(ApiUrls.loginFlash, LoginData.class).setTag(this).setParams(obj)
                .execute(new LoginCheckCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data) {
                        // With a null callback the request is still sent, but nobody receives the
                        // answer.
                        if (callback != null) {
                            callback.onAccept(data);
                        }
                    }

                    @Override
                    public void onFailure(LoginData data) {
                        // Failures are dropped the same way when no callback was given.
                        if (callback != null) {
                            callback.onReject(data);
                        }
                    }
                });
    }
}
