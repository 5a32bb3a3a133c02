/*
 * Handles WeChat login binding for a WeChatBindView. bindWeChat shows a loading dialog and sends
 * the login id, cstk and openid with fixed app fields through BindWeChatApi. When the reply comes,
 * it dismisses the dialog, saves the returned profile to the Session for the listed codes and
 * reports the outcome. queryWeChat checks a cstk through TokenVerifyApi and either passes the
 * reply to the view for brco 203 or 204 or shows a toast. loadingDialog holds the dialog from the
 * latest bindWeChat call, and the callbacks dismiss that one.
 */
package com.lorrorex.courser.user.presenter;

import android.app.Dialog;
import android.content.Context;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.bean.user.AppcrtwxuData;
import com.lorrorex.courser.bean.user.BindWeChatData;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.user.account.BindWeChatApi;
import com.lorrorex.courser.user.account.TokenVerifyApi;
import com.lorrorex.courser.user.view.contract.WeChatBindView;

/**
 * 微信登录绑定
 */
public class WeChatBindPresenter {
    WeChatBindView view;
    BindWeChatApi bindRequest;
    TokenVerifyApi queryRequest;
    Context context;
    private Dialog loadingDialog;

    public WeChatBindPresenter(Context context, WeChatBindView view) {
        this.view = view;
        this.context = context;
        this.bindRequest = new BindWeChatApi();
        this.queryRequest = new TokenVerifyApi();
    }

    public void bindWeChat(String loginsid, String cstk, String openid) {
        // The dialog is created before the request is sent, so it is showing while the call is in
        // flight.
        loadingDialog = DialogFactory.showLoadingDialog(context, "", true, true);
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) return;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                BindWeChatData back = (BindWeChatData) data;
                // rpbd.brco is read only when rpco is 200 and rpbd is present. Otherwise the
                // top-level msg is shown.
                if (back.rpco == 200 && back.rpbd != null) {
                    // 20115 and 20201 are handled the same way: the profile is saved and
                    // onWeChatResult gets true plus the returned token. 205 saves and reports
                    // false with an empty token, 206 saves and calls onWeChatBound, and any other
                    // brco shows bmsg without saving.
                    if (back.rpbd.brco == 20115) {
                        saveUserInfo(back);
                        view.onWeChatResult(true, back.rpbd,back.rpbd.token);
                    }else if(back.rpbd.brco == 20201){
                        saveUserInfo(back);
                        view.onWeChatResult(true, back.rpbd,back.rpbd.token);
                    }
                    else if (back.rpbd.brco == 205) {
                        saveUserInfo(back);
                        view.onWeChatResult(false,back.rpbd,"");
                    }else if(back.rpbd.brco == 206){
                        saveUserInfo(back);
                        view.onWeChatBound(back.rpbd);
                    }
                    else {
                        view.onWeChatError(back.rpbd.bmsg);
                    }
                } else {
                view.onWeChatError(back.msg);
                }
            }

            // Copies the profile fields from rpbd into a new UserInfoDetail and saves it through
            // Session.initInstance(). It is reached only after rpbd has been checked as non-null.
            private void saveUserInfo(BindWeChatData back) {
                UserInfoDetail userInfoDetail = new UserInfoDetail();
                userInfoDetail.bitd = back.rpbd.bitd;
                userInfoDetail.scid = back.rpbd.scid;
                userInfoDetail.subj = back.rpbd.subj;
                userInfoDetail.region = back.rpbd.region;
                userInfoDetail.grad = back.rpbd.grad;
                // Appending "" gives the string form of leid, so a number 42 becomes "42".
                userInfoDetail.leid = back.rpbd.leid + "";
                userInfoDetail.nick = back.rpbd.nick;
                userInfoDetail.sex = back.rpbd.sex;
                userInfoDetail.utp = back.rpbd.utp;
                userInfoDetail.himg = back.rpbd.himg;
                // The reply's tid is stored under tcId.
                userInfoDetail.tcId = back.rpbd.tid;
                userInfoDetail.brco = back.rpbd.brco;
                userInfoDetail.bmsg = back.rpbd.bmsg;
                Session.initInstance().saveUserInfo(userInfoDetail);
            }

            @Override
            public void onFailure(Object data) {
                // On failure the dialog is dismissed, and onWeChatError gets null instead of a
                // message.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.onWeChatError(null);
            }
        };
        // The two app fields are passed as fixed strings, with version 1.
        bindRequest.bindWeChat(loginsid, cstk, openid, "AAECAwQ=", "AAECAwQ=", 1, callback);
    }

    public void queryWeChat(String cstk) {
        LoginCheckCallback queryCallback = new LoginCheckCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) return;
                AppcrtwxuData query = (AppcrtwxuData) data;
                // A missing rpbd shows the top-level msg before rpco is looked at, so even a 200
                // reply without a body shows msg.
                if (query.rpbd == null) {
                    view.onWeChatToast(query.msg);
                    return;
                }
                if (query.rpco == 200) {
                    // brco 203 and 204 pass the whole reply and the code to onWeChatInfo; other
                    // codes show bmsg.
                    if (query.rpbd.brco == 203 || query.rpbd.brco == 204) {
                        view.onWeChatInfo(query, query.rpbd.brco);
                    } else {
                        view.onWeChatToast(query.rpbd.bmsg);
                    }
                } else {
                    view.onWeChatToast(query.msg);
                }
            }

            @Override
            public void onFailure(Object data) {
                // A null failure payload shows an empty string; otherwise its toString is shown.
                if (data == null) view.onWeChatToast("");
                else
                view.onWeChatToast(data.toString());
            }
        };
        // This call uses the same fixed app fields and version as the bind request.
        queryRequest.verifyToken(cstk, "AAECAwQ=", "AAECAwQ=", 1, queryCallback);
    }

}
