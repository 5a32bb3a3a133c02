/*
 * Declares the single call that submits a phone number and SMS code for binding.
 */
package com.lorrorex.courser.user.presenter.verify;

public interface NewPhoneBindContract {
    void sendBindRequest(String phone, String code);
}
