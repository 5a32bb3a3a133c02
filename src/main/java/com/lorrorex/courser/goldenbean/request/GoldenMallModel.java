/*
 * Fetches the golden mall data from one endpoint and passes it on: a non-null response that
 * reports success goes to the caller's onAccept, while a failed check or a rejected request goes
 * to onReject with the response, which may be null.
 */
package com.lorrorex.courser.goldenbean.request;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.goldenbean.GoldenMallBean;
import com.lorrorex.courser.goldenbean.contract.GoldenMallContract;

public class GoldenMallModel implements GoldenMallContract.ListCallback {

    @Override
    public void onResult(final LoginCheckCallback<GoldenMallBean> callback) {
        // Tagged with the model instance itself, so every request from one model shares that tag.
        new GenericRequest<>(ApiUrls.bpEu, GoldenMallBean.class).setTag(this).execute(new LoginCheckCallback<GoldenMallBean>() {
            @Override
            public void onAccept(GoldenMallBean value) {
                checkResult(value);
            }

            @Override
            public void onReject(GoldenMallBean bean) {
                passResult(bean);
            }

            public void passResult(GoldenMallBean bean) {
                callback.onReject(bean);
            }

            public void checkResult(GoldenMallBean value) {
                if (value == null || !value.isSuccess()) {
                    passResult(value);
                } else {
                    callback.onAccept(value);
                }
            }
        });
    }

}
