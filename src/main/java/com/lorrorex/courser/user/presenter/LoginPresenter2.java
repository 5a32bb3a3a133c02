/*
 * Starts SMS-code or password logins through one LoginRequest and forwards each LoginData outcome
 * to the LoginResultCallback. Accepted results go to onLoginSuccess and rejected ones to
 * onLoginFailure. Every callback checks the view for null again, so a view set to null before the
 * reply arrives gets nothing.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.user.account.LoginRequest;
import com.lorrorex.courser.user.view.callback.LoginResultCallback;

public class LoginPresenter2 {

    /**
     * The field is created with the object, so the model null checks below only matter if a
     * subclass clears it.
     */
    protected LoginRequest model = new LoginRequest();
    protected LoginResultCallback view;

    public LoginPresenter2(LoginResultCallback view) {
        this.view = view;
    }


    /**
     * Sends phone and captchavalue as an SMS-code login through loginBySms.
     */
    public void loginWithAccount(String phone, String captchavalue) {
        if (model != null) {
            model.loginBySms(phone, captchavalue, new Callback<LoginData>() {
                @Override
                public void onAccept(LoginData result) {
                    if (view != null) {
                        view.onLoginSuccess(result);
                    }
                }

                @Override
                public void onReject(LoginData result) {
                    if (view != null) {
                        view.onLoginFailure(result);
                    }
                }
            });
        }
    }

    /**
     * Uses loginByPassword with the given account and password; outcomes are handled the same way
     * as in loginWithAccount.
     */
    public void loginWithPhone(String account, String password) {//密码登录
        if (model != null) {
            model.loginByPassword(account, password,
                    new Callback<LoginData>() {
                        @Override
                        public void onAccept(LoginData loginData) {
                            if (view != null) {
                                view.onLoginSuccess(loginData);
                            }
                        }

                        @Override
                        public void onReject(LoginData result) {
                            if (view != null) {
                                view.onLoginFailure(result);
                            }
                        }
                    });
        }
    }
}
