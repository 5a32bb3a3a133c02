/*
 * Sends a bind-phone check with JSON parameters supplied by the caller, and passes the parsed
 * IsBindPhoneData reply, or the failure payload, to a BindPhoneListener.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.IsBindPhoneData;
import com.lorrorex.courser.user.presenter.BindPhoneListener;

import org.json.JSONObject;

public class BindPhoneRequest {
    /**
     * This field initializer runs when the instance is created, and every checkBindPhone call on
     * this instance posts to this endpoint.
     */
    String url = ApiUrls.checkWxBind;

    /**
     * onSuccess is forwarded to listener.onSuccess (the parsed response) and onFailure to
     * listener.onFailure.
     */
    public void checkBindPhone(JSONObject obj, final BindPhoneListener listener) {
        // obj goes to setParams as given, with no timestamp or version fields added here, and the
        // request is tagged with this instance.
        new GenericRequest<IsBindPhoneData>(url, IsBindPhoneData.class).setTag(this)
                .setParams(obj)
                .execute(new LoginCheckCallback<IsBindPhoneData>() {
                    @Override
                    public void onFailure(IsBindPhoneData data) {
                        listener.onFailure(data);
                    }

                    @Override
                    public void onSuccess(IsBindPhoneData data) {
                        listener.onSuccess(data);
                    }
                });

    }
}
