// Stand-in for China Mobile's one-click login SDK (com.cmic.sso.sdk.auth.AuthnHelper), a sign-in
// service that isn't served here: every token request answers that one-click login is not
// available (no token), so the app falls back to its own phone login.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static volatile AuthnHelper instance;

    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnHelper.class) {
                if (instance == null) {
                    instance = new AuthnHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Answers at once with {"resultCode":-1,"resultDesc":...} and no token.
     */
    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        // Ignores appId and appKey and calls back at once on the caller's thread, with no network
        // request, unlike the SDK, which asks its service for a token.
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", -1);
            result.put("resultDesc", "一键登录不可用：未接入移动认证服务");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onGetTokenComplete(0, result);
    }
}
