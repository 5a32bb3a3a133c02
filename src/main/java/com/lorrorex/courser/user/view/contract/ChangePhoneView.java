/*
 * Operations the change-phone screen exposes: title, code-button countdown and reset, toasts and
 * closing.
 */
package com.lorrorex.courser.user.view.contract;

public interface ChangePhoneView {

    void onCountdownStarted();

    void setTitle(String title);

    void startCountdown();

    void showToast4(String message);

    void back();

    void resetCodeButton();

}
