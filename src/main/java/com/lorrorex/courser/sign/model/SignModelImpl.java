/*
 * Loads the sign-in status from the signStatus endpoint and parses the response as a
 * SignStateBean. Success is passed to callback.onAccept and failure to callback.onReject, with no
 * extra handling in between.
 */
package com.lorrorex.courser.sign.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.sign.SignStateBean;
import com.lorrorex.courser.sign.contract.SignContract;

public class SignModelImpl implements SignContract.SignModel {


    @Override
    public void loadSignState(final Callback<SignStateBean> callback) {
        GenericBeanRequest<SignStateBean> beanRequest = new GenericBeanRequest<>(ApiUrls.signStatus, SignStateBean.class);
        beanRequest.execute(new LoginCheckCallback() {

            @Override
            public void onFailure(Object result) {
                // The failure payload is cast to SignStateBean, so the request layer must hand
                // over that type or null here.
                deliverRejected((SignStateBean) result);
            }

            @Override
            public void onSuccess(Object result) {
                deliverAccepted((SignStateBean) result);
            }

            // Helpers declared inside the anonymous callback; only this callback's own methods can
            // reach them.
            public void deliverAccepted(SignStateBean result) {
                callback.onAccept(result);
            }

            public void deliverRejected(SignStateBean response) {
                callback.onReject(response);
            }


        });

    }

    @Override
    public void signIn(final Callback<SignStateBean> callback) {


    }
}
