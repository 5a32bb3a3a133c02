// Stand-in for China Unicom's one-click login SDK (com.sdk.mobile.manager.oauth.cucc.OauthManager),
// a sign-in service that isn't served here: every authorise-code request fails at once, so the app
// falls back to its own phone login.
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class OauthManager {
    public static final int CODE_UNAVAILABLE = -1;
    private static volatile OauthManager instance;

    public static OauthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OauthManager.class) {
                if (instance == null) {
                    instance = new OauthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Answers onFailed(-1, -1, message, "") at once.
     *
     * @param timeoutSeconds how long the real request may take; unused here
     */
    public void getAuthoriseCode(int timeoutSeconds, CallBack<Object> callBack) {
        callBack.onFailed(CODE_UNAVAILABLE, CODE_UNAVAILABLE, "一键登录不可用：未接入联通认证服务", "");
    }
}
