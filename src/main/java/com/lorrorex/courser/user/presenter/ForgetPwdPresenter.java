/*
 * Drives two steps of the forgotten-password flow, using two request objects created along with
 * the presenter. checkSliderEnd submits a slider token and passes the SliderEndData straight to
 * the view's success or failure hook. verifyMobileCode checks a phone and SMS code, then maps the
 * response codes onto one SliderView callback. onSliderWarning is the fallback for null data,
 * unknown codes and failed requests.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.courser.bean.user.ForgetPwdVerifyMobileCodeData;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.user.account.ForgetPwdVerifyApi;
import com.lorrorex.courser.user.account.SliderRequest;
import com.lorrorex.courser.user.view.contract.SliderView;

public class ForgetPwdPresenter extends BaseCommandModel {
    SliderRequest sliderEndModel = new SliderRequest();
    ForgetPwdVerifyApi verifyModel = new ForgetPwdVerifyApi();
    SliderView view;

    public ForgetPwdPresenter(SliderView view) {
        this.view = view;
    }

    public void checkSliderEnd(String stk) {
        sliderEndModel.checkSlider(stk, new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                view.onSliderSuccess((SliderEndData) object);
            }

            @Override
            public void onFailure(Object object) {
                // The failure object is also cast to SliderEndData, so the request is expected to
                // deliver that type, or null, on failure as well.
                view.onSliderFailed((SliderEndData) object);
            }
        });
    }

    public void verifyMobileCode(String phone, String code) {
        verifyModel.verifyMobileCode(phone, code, new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                ForgetPwdVerifyMobileCodeData forgetPwdVerifyMobileCodeData = (ForgetPwdVerifyMobileCodeData) object;
                if (forgetPwdVerifyMobileCodeData == null) {
                    view.onSliderWarning(null);
                    return;
                } else if (forgetPwdVerifyMobileCodeData != null && forgetPwdVerifyMobileCodeData.rpbd != null
                        && forgetPwdVerifyMobileCodeData.rpco == 200) {
                    // Reached only when rpco is 200 and a body is present; brco then picks the
                    // callback. For example, 20101 forwards the body's bptk, 20100 forwards
                    // nothing, and 20102 and 20103 forward bsmg to different hooks.
                    if (forgetPwdVerifyMobileCodeData.rpbd.brco == 20101) {
                        view.onSliderError(forgetPwdVerifyMobileCodeData.rpbd.bptk);
                    } else if (forgetPwdVerifyMobileCodeData.rpbd.brco == 20100) {
                        view.onSliderReset();
                    } else if (forgetPwdVerifyMobileCodeData.rpbd.brco == 20102) {
                        view.onSliderMessage(forgetPwdVerifyMobileCodeData.rpbd.bsmg);
                    } else if (forgetPwdVerifyMobileCodeData.rpbd.brco == 20103) {
                        view.onSliderCancel(forgetPwdVerifyMobileCodeData.rpbd.bsmg);
                    } else {
                        view.onSliderWarning(forgetPwdVerifyMobileCodeData.rpbd.bsmg);
                    }
                } else {
                    // A non-200 rpco or a missing body reports the top-level msg instead of the
                    // body's bsmg.
                    view.onSliderWarning(forgetPwdVerifyMobileCodeData.msg);
                }

            }

            @Override
            public void onFailure(Object object) {
                view.onSliderWarning(null);
            }
        });
    }

    @Override
    public void load() {

    }
}
