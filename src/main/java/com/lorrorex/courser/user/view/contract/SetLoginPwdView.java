/*
 * Reports login-password setting: a start signal, then either the result data or an error message.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.courser.bean.user.SetLoginPwdData;

public interface SetLoginPwdView {

    void onPasswordSetSuccess(SetLoginPwdData data);

    void onPasswordSetError(String message);

    void onPasswordSetStart();

}
