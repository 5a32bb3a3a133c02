package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.IsBindPhoneData;
import com.lorrorex.courser.user.presenter.BindPhoneListener;

import org.json.JSONObject;

public class BindPhoneRequest {
    String url = ApiUrls.checkWxBind;

    /**
     * onFailure is forwarded to listener.onSuccess and onSuccess to listener.onFailure. The
     * presenters in this package likewise treat the data given to onFailure as the parsed
     * response.
     */
    public void checkBindPhone(JSONObject obj, final BindPhoneListener listener) {
        new GenericRequest<IsBindPhoneData>(url, IsBindPhoneData.class).setTag(this)
                .setParams(obj)
                .execute(new LoginCheckCallback<IsBindPhoneData>() {
                    @Override
                    public void onFailure(IsBindPhoneData data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onSuccess(IsBindPhoneData data) {
                        listener.onFailure(data);
                    }
                });

    }
}
