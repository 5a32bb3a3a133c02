/*
 * Callbacks for the bind-phone screen; BindPhoneNumberActivity finishes itself on back.
 */
package com.lorrorex.courser.user.view.contract;

public interface BindPhoneCallback {

    void onBindSucceeded();

    void back();

}
