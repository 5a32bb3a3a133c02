/*
 * Posts one id string inside a JSON body to the cartpayCheck endpoint and passes the parsed
 * CommonBean to the caller's callback on accept or reject.
 */
package com.lorrorex.courser.pay.network;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.pay.api.CommonContract;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRemote implements CommonContract.CommonModel {
    public String buildCommonUrl() {
        // String.format with no arguments still parses the template, so any specifier in it that
        // needs an argument would throw.
        return String.format(ApiUrls.cartpayCheck);
    }

    @Override
    public void requestCommon(String ids, final Callback<CommonBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The ids string is sent unchanged under "rqbd". If building the JSON throws, the
            // stack trace is printed, no request is sent and the callback is never called.
            jsonObject.put("rqbd", ids);
            new GenericRequest<CommonBean>(
                    buildCommonUrl(),
                    CommonBean.class).setTag(this).setJsonParams(jsonObject)
                    .execute(new LoginCheckCallback<CommonBean>() {
                        @Override
                        public void onAccept(CommonBean r) {
                            callback.onAccept(r);
                        }

                        @Override
                        public void onReject(CommonBean r) {
                            callback.onReject(r);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
