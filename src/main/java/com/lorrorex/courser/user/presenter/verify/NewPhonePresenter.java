/*
 * Drives the change-phone screen: it shows the current number, starts the countdown, refreshes the
 * verify token and submits the SMS code for the new number. The constructor fills in every field
 * before calling showOriginPhone and showLoading, because both read context or view. verifyToken
 * is sent only by fetchVerifyToken, and mobile is sent only by sendNewPhoneCode and passed on to
 * the next page. Non-null replies whose rpco is not 200 are shown through showToast4.
 */
package com.lorrorex.courser.user.presenter.verify;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.accountsafe.VerifyCodeData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.api.accountsafe.AccountVerifyRequest;
import com.lorrorex.courser.user.view.contract.ChangePhoneView;

public class NewPhonePresenter extends BaseCommandModel implements NewPhoneContract {

    ChangePhoneView view;
    Context context;
    AccountVerifyRequest model;
    String verifyToken, mobile;

    public NewPhonePresenter(Context context, ChangePhoneView view, String phone,
                             String verifyToken, String isFirst) {
        this.context = context;
        this.view = view;
        this.verifyToken = verifyToken;
        // mobile holds the isFirst argument; it is the number sent with the SMS code and the one
        // handed to openVerifyNewPhone.
        mobile = isFirst;
        model = new AccountVerifyRequest();
        showOriginPhone(phone);
        showLoading();
    }

    @Override
    public void load() {
        // load() here only clears the view field and loads nothing.
        view = null;
    }

    @Override
    public void showLoading() {
        view.startCountdown();
    }

    @Override
    public void showOriginPhone(String phone) {
        // The string resource is used as a format pattern with phone as its argument, and the
        // formatted text becomes the view's title.
        String originPhone = String.format(context.getString(R.string.verify_origin_phone), phone);
        view.setTitle(originPhone);
    }

    @Override
    public void fetchVerifyToken() {
        LoginCheckCallback tokenCallback = new LoginCheckCallback<VerifyCodeData>() {
            @Override
            public void onSuccess(VerifyCodeData result) {
                if (result == null) {
                    return;
                }
                if (result.rpco == 200) {
                    // Replaces the token given to the constructor when the reply carries a body.
                    // It is read only by the next fetchVerifyToken call.
                    if (result.rpbd != null) {
                        verifyToken = result.rpbd.getCstk();
                    }
                } else {
                    view.showToast4(result.msg);
                }
            }

            @Override
            public void onFailure(VerifyCodeData result) {

            }
        };
        // Sends whichever token is current: the constructor's value until a successful reply with
        // a body replaces it.
        model.verifyCodeByToken(verifyToken, tokenCallback);
    }

    @Override
    public void sendNewPhoneCode(String smsCode, final boolean setPassword) {
        LoginCheckCallback smsCodeCallback = new LoginCheckCallback<VerifyCodeData>() {
            @Override
            public void onSuccess(VerifyCodeData result) {
                if (result.rpco == 200) {
                    // With setPassword, the new number comes from the reply's handleNewMobile, and
                    // this screen closes after the password page opens; otherwise the verify page
                    // opens for mobile and this screen stays open.
                    if (setPassword) {
                        String newPhone = result.rpbd.getHandleNewMobile();
                        ActivityNavigator.openSetNewPassword(context, newPhone,false);
                        view.back();
                    }else {
                        result.rpbd.getBmsg();
                        ActivityNavigator.openVerifyNewPhone(context, mobile);
                    }
                } else {
                    String msg = result.msg;
                    view.showToast4(msg);
                }
            }

            @Override
            public void onFailure(VerifyCodeData result) {

            }
        };
        model.verifyCodeBySms(mobile, smsCode, smsCodeCallback);
    }

    @Override
    public void back() {
        view.back();
    }

}
