/*
 * Reports a share by building a JSON body from bt, bi, pf and url and posting it to ApiUrls.bpAs
 * with a GenericRequest tagged with this model. The response is cast to CommonBean and forwarded
 * unchanged to the caller's Callback, with accept going to accept and reject going to reject.
 */
package com.lorrorex.courser.share.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.share.contract.ShareContract;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportModelImpl implements ShareContract.ReportModel {
    /**
     * The endpoint is read through a public method rather than used inline.
     */
    public String getUrl() {
        return ApiUrls.bpAs;
    }

    @Override
    public void report(int  bt,String bi, String pf,String url, final Callback<CommonBean> callback) {
        // The four values become keys of the same names in the JSON request body.
        JSONObject params = new JSONObject();
        try {
            params.put("bt", bt);
            params.put("bi",bi);
            params.put("pf", pf);
            params.put("url", url);
            // The raw LoginCheckCallback delivers an Object, so each branch casts it to CommonBean
            // before passing it on.
            new GenericRequest<>(getUrl(), CommonBean.class).setTag(this).setParams(params).execute(new LoginCheckCallback() {
                @Override
                public void onReject(Object o) {
                    rejectBean((CommonBean) o);
                }

                @Override
                public void onAccept(Object o) {
                    acceptBean((CommonBean) o);
                }

                public void acceptBean(CommonBean bean){
                    callback.onAccept(bean);
                }
                public void rejectBean(CommonBean bean){
                    callback.onReject(bean);
                }
            });
        } catch (JSONException e) {
            // If building the JSON body throws, no request is sent and the caller's callback is
            // never invoked.
            e.printStackTrace();
        }
    }
}
