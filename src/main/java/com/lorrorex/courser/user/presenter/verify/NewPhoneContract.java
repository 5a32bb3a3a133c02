/*
 * Declares the view-facing steps of the change-phone flow: title, countdown, code submission,
 * token refresh and closing.
 */
package com.lorrorex.courser.user.presenter.verify;

public interface NewPhoneContract {
    void showOriginPhone(String phone);

    void sendNewPhoneCode(String smsCode,boolean setPassword);

    void showLoading();

    void back();
    void fetchVerifyToken();
}
