/*
 * Checks an SMS code against the token held in smsToken and, on success, opens the
 * set-new-password page for the number given with the code. smsToken comes from setSmsToken or
 * from a successful fetchSmsToken reply, and it stays null until one of them runs. Only sendCode
 * shows error replies, as centred error toasts.
 */
package com.lorrorex.courser.user.presenter.verify;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.user.accountsafe.VerifyCodeData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.api.accountsafe.AccountVerifyRequest;
import com.lorrorex.courser.user.view.contract.BindPhoneCallback;

public class SmsCodePresenter implements SmsCodeContract {
    /**
     * Sent as the first argument of both verifyCodeBySms and verifyCodeByToken.
     */
    String smsToken;
    String newPhone;
    BindPhoneCallback view;
    Context context;
    AccountVerifyRequest model;

    public SmsCodePresenter(BindPhoneCallback callback, Context context) {
        this.context = context;
        this.view = callback;
        model = new AccountVerifyRequest();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void sendCode(String phoneNumber, String code) {
        // The number is stored in a field rather than captured, so the callback reads it when the
        // reply arrives; a second sendCode before then changes which number gets opened.
        this.newPhone = phoneNumber;
        LoginCheckCallback smsCodeCallback = new LoginCheckCallback<VerifyCodeData>() {
            @Override
            public void onSuccess(VerifyCodeData result) {
                if (result != null) {
                    if (result.rpco == 200) {
                        ActivityNavigator.openSetNewPassword(context, newPhone,true);
                    } else {
                        // result.msg + "" turns a null msg into the text "null" instead of passing
                        // null to the toast.
                        ToastManager.getInstance().showToastCenter(context, result.msg + "", ToastManager.TOAST_TYPE.ERROR);
                    }
                }
            }

            @Override
            public void onFailure(VerifyCodeData result) {

            }
        };
        model.verifyCodeBySms(smsToken, code, smsCodeCallback);
    }

    @Override
    public void back() {
        view.back();
    }

    @Override
    public void fetchSmsToken() {
        LoginCheckCallback smsCodeTokenCallback = new LoginCheckCallback<VerifyCodeData>() {
            @Override
            public void onSuccess(VerifyCodeData result) {
                // Replaces any token set through setSmsToken when the reply succeeds and carries
                // a body.
                if (result != null && result.rpco == 200 && result.rpbd != null) {
                    smsToken = result.rpbd.getSmsToken();
                }
                // the token itself is not written to the log
                MyLogger.e("alice--短信token::", smsToken != null ? "<hidden>" : "null");
            }

            @Override
            public void onFailure(VerifyCodeData result) {

            }
        };
        // The current token is sent, and on a successful reply with a body it is replaced by the
        // token in that reply.
        model.verifyCodeByToken(smsToken, smsCodeTokenCallback);
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
