/*
 * Logs a user in either with an SMS token and code or with a mobile number and password. Each
 * public method stores its inputs in fields first, and buildParams then reads those fields to
 * build the envelope, so the store must come before the build. The password path sends
 * RSAUtils.getRSAJson(obj) while the SMS path sends the envelope as built. Both paths forward the
 * parsed LoginData to Callback.onAccept on success and to Callback.onReject on failure.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseRequestModel;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.RSAUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequestModel {

    /**
     * These fields carry the latest inputs from the public methods into buildParams, and each call
     * overwrites them.
     */
    private String mobile;
    private String password;
    private String smsToken = "";
    private String smsCode;

    public void loginBySms(String token, String smsCode, final Callback callback) {
        this.smsToken = token;
        this.smsCode = smsCode;
        // Type 1 makes buildParams put smsToken and code into the body.
        JSONObject obj = buildParams(1);
        new GenericRequest<LoginData>(ApiUrls.loginMobileWithCode, LoginData.class)
                .setTag(this).setParams(obj)
                .execute(new LoginCheckCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data) {
                        accept(data);
                    }

                    @Override
                    public void onFailure(LoginData data) {
                        reject(data);
                    }

                    // accept and reject only forward to callback.onAccept and callback.onReject.
                    public void accept(LoginData data) {
                        callback.onAccept(data);
                    }

                    public void reject(LoginData data) {
                        callback.onReject(data);
                    }
                });
    }
    public void loginByPassword(String mobile,String password,final Callback callback) {
        this.mobile=mobile;
        this.password=password;
        // Type 2 makes buildParams put mobile and passWord into the body.
        JSONObject obj = buildParams(2);
        // What is sent here is the result of RSAUtils.getRSAJson(obj), not obj itself.
        new GenericRequest<LoginData>(ApiUrls.mobileAndPwdLogin, LoginData.class)
                .setTag(this).setParams(RSAUtils.getRSAJson(obj))
                .execute(new LoginCheckCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data) {
                        accept(data);
                    }

                    @Override
                    public void onFailure(LoginData data) {
                        reject(data);
                    }

                    public void accept(LoginData data) {
                        callback.onAccept(data);
                    }

                    public void reject(LoginData data) {
                        callback.onReject(data);
                    }
                });
    }

    /**
     * loginType picks the credential fields: 1 adds smsToken and code, 2 adds mobile and passWord,
     * and any other value adds neither, so rqbd then holds only the app fields and properties.
     */
    private JSONObject buildParams(int loginType) {
        JSONObject params = new JSONObject();
        try {
            // properties carries the device id (read from the application context), the
            // manufacturer and the model, and the other entries are fixed strings.
            JSONObject properties = new JSONObject();
            properties.put("APP_ID", "APP_ID");
            properties.put("APP_UNIQUE_ID", "APP_UNIQUE_ID");
            properties.put("DEVICE_ID", DeviceUtils.getDeviceId(CourserApplication.getContext()));
            properties.put("IP_ADDRESS", "192.168.1.1");
            properties.put("DEVICE_BRAND", DeviceUtils.getManufacturer());
            properties.put("DEVICE_MODULE", DeviceUtils.getModel());
            JSONObject rqbd = new JSONObject();

            switch (loginType){
                case 1:
                    rqbd.put("smsToken", smsToken);
                    rqbd.put("code", smsCode);
                    break;
                case 2:
                    rqbd.put("mobile", mobile);
                    rqbd.put("passWord", password);
                    break;
            }
            // These app fields and properties are added after the switch, so both login types send
            // them.
            rqbd.put("appSecretVersion", 1);
            rqbd.put("appSecretKey", "AAECAwQ=");
            rqbd.put("appDigestSalt", "AAECAwQ=");
            rqbd.put("properties", properties);
            params.put("rqbd", rqbd);
            params.put("rqds", "");
            params.put("rqed", "");
            // The timestamp is in whole seconds: 5999 ms gives 5.
            params.put("tsrp", System.currentTimeMillis() / 1000);
            params.put("ver", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
