/*
 * Sends a new password through CreatePwdApi and reports the outcome to SetPasswordView with one of
 * two calls. onPasswordSet is used only when the response body exists and its brco is 20119;
 * onPasswordFailed covers every other reply and a failed request.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.courser.bean.user.CreatePwdLoginData;
import com.lorrorex.courser.user.account.CreatePwdApi;
import com.lorrorex.courser.user.view.contract.SetPasswordView;

public class CreatePwdPresenter extends BaseCommandModel {
    SetPasswordView view;
    CreatePwdApi model;

    public CreatePwdPresenter(SetPasswordView view) {
        this.view = view;
        model = new CreatePwdApi();
    }

    public void createPassword(String password) {

        model.createPwd(password, new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                CreatePwdLoginData result = (CreatePwdLoginData) object;
                // A response with a null rpbd counts as failure, the same as any brco other than
                // 20119.
                if(result.rpbd!=null&&result.rpbd.brco==20119){
                    view.onPasswordSet();
                }else{
                    view.onPasswordFailed();
                }
            }

            @Override
            public void onFailure(Object result) {
                view.onPasswordFailed();
            }
        });

    }


    @Override
    public void load() {

    }

}
