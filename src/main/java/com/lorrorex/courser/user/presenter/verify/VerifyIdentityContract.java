/*
 * Declares the identity-check steps: token fetch, SMS page, password page and code request.
 */
package com.lorrorex.courser.user.presenter.verify;

public interface VerifyIdentityContract {
    void sendSmsCode();
    void openSecurityPage();
    void fetchToken();
    void sendVerificationCode();
}
