/*
 * Base request callback that checks login state on each BaseData response; other body types pass
 * through untouched. onSuccess keeps the stored lgtk in step with the one the server returns.
 * onResult inspects the response flags. Being logged in elsewhere, timed out or in login error
 * triggers logout, which clears the session, token and IM login and opens the login screen. A
 * forced-upgrade flag posts ForcedUpgradeEvent instead. Subclasses stay abstract over the
 * remaining RequestCallback methods.
 */
package com.lorrorex.base.net;

import android.content.Intent;
import android.text.TextUtils;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.event.ForcedUpgradeEvent;
import com.lorrorex.base.event.LogoutEvent;
import com.lorrorex.base.helper.PrefKeys;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.netlibrary.request.RequestCallback;

import org.greenrobot.eventbus.EventBus;

public abstract class LoginCheckCallback<T> extends RequestCallback<T> {
    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        // The base callback's handling runs first; the token sync below adds to it.
        super.onSuccess(response);
        T body = response.body();
        if (body != null) {
            if (body instanceof BaseData) {
                BaseData baseTraceEntity = (BaseData) body;
                if (baseTraceEntity != null && !TextUtils.isEmpty(baseTraceEntity.lgtk)) {
                    // The token is read with a String default, so before any token is stored the
                    // comparison is unequal and the new token is written.
                    String lgtk = (String) SharedPrefUtil.getValue(BaseApplication.getContext(), PrefKeys.USER_LOGIN_LGTK_DATA_KEY, "");
                    // Writing only on change avoids a synchronous commit on every response that
                    // repeats the same token.
                    if (!baseTraceEntity.lgtk.equals(lgtk)) {
                        SharedPrefUtil.putValue(BaseApplication.getContext(), PrefKeys.USER_LOGIN_LGTK_DATA_KEY, baseTraceEntity.lgtk);
                    }
                }
            }
        }
    }

    @Override
    public void onResult(T data) {
        if (data != null) {
            if (data instanceof BaseData) {
                BaseData baseData = (BaseData) data;
                // Login failures take priority: a response flagged both logged-out and
                // forced-upgrade only logs out.
                if (baseData.isLoginOtherDevice() || baseData.isLoginTimeOut() || baseData.isLoginError()) {
                    if (baseData.isLoginError()) {
                        // Only a login error has its server message replaced; the other logout
                        // causes keep theirs.
                        baseData.msg = "登录失效，请重新登录";
                    }
                    this.logout();
                } else if (baseData.isForcedUpgrade()) {
                    EventBus.getDefault().post(ForcedUpgradeEvent.create());
                }
                // Runs for every BaseData response, after any logout or upgrade handling.
                baseData.syncRpco();
            }
        }
    }

    /**
     * 退出
     */
    private void logout() {
        // Clearing the stored token here means the next response's lgtk differs from the empty
        // default and is saved afresh.
        Session.initInstance().clearUserInfo();
        SharedPrefUtil.removeValue(BaseApplication.getContext(), PrefKeys.USER_LOGIN_LGTK_DATA_KEY);
        LorrorexImClient.getChatClient().logout();
        EventBus.getDefault().post(LogoutEvent.create());
        // ARouter has no route table here: open its "/app/login_activity" target as it would,
        // from the application context in a new task.
        BaseApplication.getContext().startActivity(new Intent().setClassName(BaseApplication.getContext(),
                "com.lorrorex.courser.user.view.UserLoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }
}
