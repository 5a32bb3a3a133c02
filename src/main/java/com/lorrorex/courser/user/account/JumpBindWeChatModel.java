/*
 * Sends a body the caller built to jumpWeChatBind and passes the typed outcome to a
 * JumpBindListener, adding nothing to the params.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.JumpBindWeChatData;
import com.lorrorex.courser.user.presenter.JumpBindListener;

import org.json.JSONObject;

/**
 * Skips the WeChat binding with the body the caller built; the answer goes to the listener
 * (onSuccess with the parsed answer, onFailure when the request failed).
 */
public class JumpBindWeChatModel {

    public void jumpBindWeChat(JSONObject params, final JumpBindListener listener) {
        // The caller must supply the whole body, including any envelope fields, since none are
        // added here.
        new GenericRequest<JumpBindWeChatData>(ApiUrls.jumpWeChatBind, JumpBindWeChatData.class).setTag(this)
                .setParams(params)
                .execute(new LoginCheckCallback<JumpBindWeChatData>() {
                    @Override
                    public void onSuccess(JumpBindWeChatData data) {
                        // The listener is called without a null check on both paths, so it must be
                        // non-null.
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(JumpBindWeChatData data) {
                        listener.onFailure(data);
                    }
                });
    }
}
