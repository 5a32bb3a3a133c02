/*
 * Fetches RctData from ApiUrls.liveUserToken and forwards it to the callback's onAccept or
 * onReject.
 */
package com.lorrorex.courser.chat.api;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.RctData;
import com.lorrorex.courser.chat.contract.RctContract;

public class RctDataSource implements RctContract.RctListener {

    /**
     * 加载数据，派发回调
     *
     * @param callback 结果回调
     */
    @Override
    public void onResult(final Callback callback) {
        // A new request is started on each call, and the result comes back only through the
        // callback.
        new GenericBeanRequest<>(ApiUrls.liveUserToken, RctData.class).execute(new LoginCheckCallback() {
            @Override
            public void onAccept(Object result) {
                deliverSuccess((RctData) result);
            }

            @Override
            public void onReject(Object result) {
                deliverFailure((RctData) result);
            }

            // A null callback drops the result, and each cast expects an RctData or null.
            public void deliverSuccess(RctData result) {
                if (callback != null) {
                    callback.onAccept(result);
                }
            }

            public void deliverFailure(RctData result) {
                if (callback != null) {
                    callback.onReject(result);
                }
            }
        });
    }
}
