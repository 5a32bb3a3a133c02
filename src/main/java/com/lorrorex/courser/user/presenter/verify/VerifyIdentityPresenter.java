/*
 * Handles the account-safety steps behind a VerifyCodeCallback. fetchToken asks AccountSafeRequest
 * for a token bundle, keeps it in tokenData and immediately calls sendSmsCode, which opens the
 * change-phone page with the bundle's mtk, smsToken and handleMobile. sendVerificationCode is
 * separate: it requests a code and reports the outcome to the view. openSecurityPage opens the
 * change-password page without any request.
 */
package com.lorrorex.courser.user.presenter.verify;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.user.accountsafe.TokenInAccountSafeData;
import com.lorrorex.courser.bean.user.accountsafe.VerificationCode;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.api.accountsafe.AccountSafeRequest;
import com.lorrorex.courser.user.view.contract.VerifyCodeCallback;

public class VerifyIdentityPresenter extends BaseCommandModel implements VerifyIdentityContract {

    VerifyCodeCallback view;
    Context context;
    AccountSafeRequest model;
    /**
     * Null until a successful fetchToken reply arrives; sendSmsCode does nothing while it is null,
     * and each later successful reply replaces it.
     */
    TokenInAccountSafeData.Rpbd tokenData = null;

    public VerifyIdentityPresenter(VerifyCodeCallback verifyCodeCallback, Context context) {
        this.view = verifyCodeCallback;
        this.context = context;
        this.model = new AccountSafeRequest();
    }

    @Override
    public void load() {
    }

    @Override
    public void sendSmsCode() {
        if (tokenData != null) {
            String mtk = tokenData.getMtk();
            String smsToken = tokenData.getSmsToken();
            String handleMobile = tokenData.getHandleMobile();

            ActivityNavigator.openChangePhone(context, mtk, smsToken, handleMobile, false);
        }
    }

    @Override
    public void openSecurityPage() {
        ActivityNavigator.openChangePassword(context);
    }

    @Override
    public void fetchToken() {
        LoginCheckCallback tokenCallback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object t) {
                // The raw callback hands back an Object, so this cast assumes getToken delivers a
                // TokenInAccountSafeData.
                TokenInAccountSafeData data = (TokenInAccountSafeData) t;
                if (data != null && data.rpco == 200 && data.rpbd != null) {
                    tokenData = data.rpbd;
                    sendSmsCode();
                } else if (data != null) {
                    ToastManager.getInstance().showToastCenter(context, data.msg+"", ToastManager.TOAST_TYPE.ERROR);
                } else {
                    ToastManager.getInstance().showToastCenter(context, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFailure(Object t) {
                ToastManager.getInstance().showToastCenter(context, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        };
        model.getToken(tokenCallback);
    }

    @Override
    public void sendVerificationCode() {
        LoginCheckCallback authVerifyMobileCodeCallback = new LoginCheckCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode t) {
                handleSuccess(t);
            }

            @Override
            public void onFailure(VerificationCode t) {
                handleFailure(t);
            }

            public void handleSuccess(VerificationCode result) {
                // Success needs a non-null result, isSuccess() and a body; anything else,
                // including a null result, goes to onCodeFailed, so the view must accept null.
                if (result != null && result.isSuccess() && result.getRpbd() != null) {
                    view.onCodeSent(result.getRpbd());
                } else {
                    view.onCodeFailed(result);
                }
            }

            // onFailure results and rejected successes reach the view through the same
            // onCodeFailed call.
            public void handleFailure(VerificationCode result) {
                view.onCodeFailed(result);
            }
        };
        model.getVerificationCode(authVerifyMobileCodeCallback);
    }
}
