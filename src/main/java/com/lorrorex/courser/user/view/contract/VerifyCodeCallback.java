/*
 * Receives a verification-code result: the response body on success, the whole response on
 * failure, which AccountSafeActivity also handles as null.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.courser.bean.user.accountsafe.VerificationCode;

public interface VerifyCodeCallback {

    void onCodeSent(VerificationCode.RpbdBean rpbdBean);

    void onCodeFailed(VerificationCode verificationCodeResult);

}
