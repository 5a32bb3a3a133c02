/*
 * BindPhoneRequest reports the parsed check reply or the failure payload through these methods.
 */
package com.lorrorex.courser.user.presenter;

public interface BindPhoneListener {
    void onSuccess(Object o);
    void onFailure(Object o);
}
