/*
 * Applies the same login-state checks as LoginCheckCallback to BaseDataV2 responses, but without
 * token syncing in onSuccess or a syncRpco call. onResult hands the data to the public
 * handleBaseData, which can also be called directly with any T. Logout clears the session, removes
 * the stored lgtk, logs out the IM client, posts LogoutEvent and opens the login activity in a new
 * task.
 */
package com.lorrorex.base.net;

import android.content.Intent;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.event.ForcedUpgradeEvent;
import com.lorrorex.base.event.LogoutEvent;
import com.lorrorex.base.helper.PrefKeys;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.netlibrary.request.RequestCallback;

import org.greenrobot.eventbus.EventBus;

public abstract class LoginCheckCallbackV2<T extends BaseDataV2> extends RequestCallback<T> {


    @Override
    public void onResult(T data) {
        // null is ignored.
        handleBaseData(data);
    }

    public void handleBaseData(T baseData) {
       if (baseData != null) {
                // Login failures win over forced upgrade. Only isLoginError rewrites the message,
                // through setMessage rather than a field.
                if (baseData.isLoginOtherDevice() || baseData.isLoginTimeOut() || baseData.isLoginError()) {
                    if (baseData.isLoginError()) {
                        baseData.setMessage("登录失效，请重新登录");
                    }
                    logout();
                } else if (baseData.isForcedUpgrade()) {
                    EventBus.getDefault().post(ForcedUpgradeEvent.create());
                }
        }
    }

    /**
     * 退出
     */
    private void logout() {
        // Same order as LoginCheckCallback: the session and token are cleared before LogoutEvent
        // is posted, so listeners already see a logged-out state.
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
