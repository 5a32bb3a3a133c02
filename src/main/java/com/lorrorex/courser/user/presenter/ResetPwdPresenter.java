/*
 * Resets a forgotten password by sending phone, new password and fixed extra arguments to
 * ResetPwdByForgetApi, then reports the result to PhoneBindView. onBindFinished is called only for
 * rpco 200 with body brco 206. Otherwise onTokenReceived gets the response msg, or null when the
 * request fails.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.courser.bean.user.ReSetPwdByForgetData;
import com.lorrorex.courser.user.account.ResetPwdByForgetApi;
import com.lorrorex.courser.user.view.contract.PhoneBindView;

public class ResetPwdPresenter extends BaseCommandModel {
    PhoneBindView view;
    ResetPwdByForgetApi model;

    public ResetPwdPresenter(PhoneBindView view) {
        this.view = view;
        model = new ResetPwdByForgetApi();
    }

    public void resetPassword(String phone, String password) {
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                ReSetPwdByForgetData result = (ReSetPwdByForgetData) object;
                if (result.rpco == 200 && result.rpbd != null) {
                    if (result.rpbd.brco == 206) {
                        view.onBindFinished();
                    } else {
                        // A 200 reply with any other brco still reports the top-level msg, not a
                        // body message.
                        view.onTokenReceived(result.msg);
                    }
                } else {
                    view.onTokenReceived(result.msg);
                }

            }

            @Override
            public void onFailure(Object result) {
                view.onTokenReceived(null);
            }
        };
        // The two string constants and the 1 go out unchanged on every call; only phone and
        // password vary.
        model.resetPwdByForget(phone,password,"AAECAwQ=", "AAECAwQ=", 1, callback);
    }

    @Override
    public void load() {

    }

}
