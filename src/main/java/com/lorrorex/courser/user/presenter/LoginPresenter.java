/*
 * Checks an old and a new password, submits them through ChangePwdApi, and reports the outcome on
 * a LoginView. The reply arrives as an untyped object whose string form is parsed as JSON to read
 * rpco and msg.
 */
package com.lorrorex.courser.user.presenter;

import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.user.account.ChangePwdApi;
import com.lorrorex.courser.user.view.contract.LoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseCommandModel {

    LoginView view;
    ChangePwdApi request;
    Context context;

    public LoginPresenter(LoginView view,Context context) {
        request = new ChangePwdApi();
        this.view = view;
        this.context=context;
    }

    @Override
    public void load() {

    }

    public void login(String pwdOld,String pwdNew) {
        // An empty old password stops here with a message, and no request is sent.
        if (StringUtils.isEmpty(pwdOld)) {
            view.showLoginResult("请填写原密码", false);
            return;
        }

        // The new password must be 6 to 18 characters long, inclusive: 5 or 19 characters are
        // rejected, and 6 or 18 pass.
        if (pwdNew.length() < 6 || pwdNew.length() > 18) {
            view.showLoginResult("请输入6到18位以内新密码", false);
            return;
        }

        request.changePwd(pwdOld, pwdNew, new LoginCheckCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject rpbd = new JSONObject(data.toString());
                    int rpco=rpbd.getInt("rpco");
                    // rpco 40020 and rpco 200 are both treated as accepted and show loading.
                    if (rpco == 40020||rpco==200) {
                        view.showLoading();
                    }else {
                        String msg=rpbd.getString("msg");
                        // An empty msg leaves the view unchanged. If rpco or msg is missing,
                        // getInt or getString throws, and the catch only prints the trace.
                        if (!StringUtils.isEmpty(msg))
                        view.showLoginResult(msg,false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object data) {
                // A failure only hides loading and shows no message.
                view.hideLoading();
            }
        });
    }
}
