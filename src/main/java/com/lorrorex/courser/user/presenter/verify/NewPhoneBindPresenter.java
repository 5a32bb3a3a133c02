/*
 * Sends a phone number and SMS code through VerifyCodeRequest and turns the reply into calls on a
 * LoginBackView. The constructor creates the request object once, and each sendBindRequest builds
 * a fresh callback around it. Only a reply with rpco 200 and brco 20120 closes the screen and
 * posts ChangeNewNumberEvent; other replies at most report a message through onLoginCheck.
 */
package com.lorrorex.courser.user.presenter.verify;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.user.accountsafe.VerifyCodeData;
import com.lorrorex.courser.eventbus.my.ChangeNewNumberEvent;
import com.lorrorex.courser.user.account.VerifyCodeRequest;
import com.lorrorex.courser.user.view.contract.LoginBackView;

import org.greenrobot.eventbus.EventBus;

public class NewPhoneBindPresenter implements NewPhoneBindContract {

    LoginBackView view;
    Context context;
    VerifyCodeRequest model;

    public NewPhoneBindPresenter(Context context, LoginBackView callback) {
        this.context = context;
        this.view = callback;
        model = new VerifyCodeRequest();
    }

    private void onRelease() {
        context = null;
        view = null;
    }

    @Override
    public void sendBindRequest(String phone, String smsCode) {
        LoginCheckCallback bindRequestCallback = new LoginCheckCallback<VerifyCodeData>() {
            @Override
            public void onSuccess(VerifyCodeData result) {
                // An rpco of 200 only means the reply itself succeeded; the binding outcome is
                // then read from brco and bmsg inside rpbd.
                if (result.rpco == 200) {
                    int brco = result.rpbd.getBrco();
                    String bmsg = result.rpbd.getBmsg();
                    switch (brco) {
                        /*手机号绑定成功*/
                        case 20120:
                            // onLoginCheck runs before back(), and the event is posted on the
                            // default EventBus only after both.
                            view.onLoginCheck(bmsg, true);
                            view.back();
                            EventBus.getDefault().post(ChangeNewNumberEvent.build());
                            break;
                        // 20121 and any unlisted brco take the same path: the server's bmsg is
                        // reported as a failure and the screen stays open.
                        case 20121:
                            view.onLoginCheck(bmsg, false);
                            break;
                        default:
                            view.onLoginCheck(bmsg, false);
                            break;
                    }
                } else {
                    String msg = result.msg;
                    // An empty or missing msg is skipped, so a non-200 reply without text gives no
                    // feedback at all.
                    if (!StringUtils.isEmpty(msg)) {
                        view.onLoginCheck(msg, false);
                    }
                }
            }

            @Override
            public void onFailure(VerifyCodeData result) {

            }
        };
        model.verifySmsCode(phone, smsCode, bindRequestCallback);
    }
}
