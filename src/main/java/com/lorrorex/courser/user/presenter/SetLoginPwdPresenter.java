/*
 * Sets a login password either directly or with a verification token (stk), each through
 * SetLoginPwdApi with its own response handling. Success needs rpco 200 and a body whose brco
 * matches the variant: 20119 for the plain call and 206 for the token call. On success the view
 * gets onPasswordSetSuccess and then onPasswordSetStart. Every other outcome ends in
 * onPasswordSetError, except that the token variant calls nothing when no message text is
 * available.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseCommandModel;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.bean.user.SetLoginPwdData;
import com.lorrorex.courser.user.account.SetLoginPwdApi;
import com.lorrorex.courser.user.view.contract.SetLoginPwdView;

public class SetLoginPwdPresenter extends BaseCommandModel {
    SetLoginPwdView view;
    SetLoginPwdApi model;

    public SetLoginPwdPresenter(SetLoginPwdView view) {
        this.view = view;
        model = new SetLoginPwdApi();
    }

    /**
     * 设置登录密码
     */
    public void setLoginPwd(String password) {
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                SetLoginPwdData result = (SetLoginPwdData) object;
                if (result.rpco == 200 && result.rpbd != null) {
                    if (result.rpbd.getBrco() == 20119) {
                        view.onPasswordSetSuccess(result);
                        //修改登陆密码成功
                        view.onPasswordSetStart();
                    } else {
                        // Appending "" turns a null body message into the text "null" instead of
                        // passing null.
                        view.onPasswordSetError(result.rpbd.getBmsg()+"");
                    }
                } else {
                    // Falls back to a fixed message when the body is missing, so on this path the
                    // view always gets some text.
                    if (result!=null&&result.rpbd != null) {
                        view.onPasswordSetError(result.rpbd.getBmsg()+"");
                    }else{
                        view.onPasswordSetError("设置失败");
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                view.onPasswordSetError("设置失败");
            }
        };
        model.setLoginPwd(password, callback);
    }

    /**
     * 根据验证凭证设置密码
     */
    public void setLoginPwdWithCode(String password, String stk) {
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object object) {
                SetLoginPwdData result = (SetLoginPwdData) object;
                if (result.rpco == 200 && result.rpbd != null) {
                    if (result.rpbd.getBrco() == 206) {
                        view.onPasswordSetSuccess(result);
                        view.onPasswordSetStart();
                    } else {
                        // With an empty body message no callback fires, so the view gets no signal
                        // for that reply.
                        if(!StringUtils.isEmpty(result.rpbd.getBmsg())) {
                            view.onPasswordSetError(result.rpbd.getBmsg()+"");
                        }
                    }
                } else {
                    // Here the top-level msg is used, not the body's, because rpco was not 200 or
                    // the body was missing.
                    if(!StringUtils.isEmpty(result.msg)) {
                        view.onPasswordSetError(result.msg+"");
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                view.onPasswordSetError("设置失败");
            }
        };
        // The token goes to setLoginPwdByBptk unchecked, so an empty stk is sent as is.
        model.setLoginPwdByBptk(password, stk, callback);
    }

    @Override
    public void load() {

    }
}
