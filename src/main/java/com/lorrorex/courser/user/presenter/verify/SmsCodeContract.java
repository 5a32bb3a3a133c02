/*
 * Declares the SMS-code steps: token fetch, code submission, going back and release.
 */
package com.lorrorex.courser.user.presenter.verify;

public interface SmsCodeContract {
    void onRelease();
    void sendCode(String phoneNumber, String code);
    void back();
    void fetchSmsToken();
}
