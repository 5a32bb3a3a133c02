/*
 * Sends a body the caller built to appBindWx and passes the typed outcome to a BindWeChatListener.
 * The params go out as given, with no envelope or timestamp added here.
 */
package com.lorrorex.courser.user.account;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.user.BindWeChatData;
import com.lorrorex.courser.user.presenter.BindWeChatListener;

import org.json.JSONObject;

/**
 * Binds WeChat to the logged-in account with the body the caller built; the answer goes to the
 * listener (onSuccess with the parsed answer, onFailure when the request failed).
 */
public class BindWeChatModel {

    public void bindWeChat(JSONObject params, final BindWeChatListener listener) {
        // params is sent unchanged, so the caller must already have built the full body.
        new GenericRequest<BindWeChatData>(ApiUrls.appBindWx, BindWeChatData.class).setTag(this)
                .setParams(params)
                .execute(new LoginCheckCallback<BindWeChatData>() {
                    @Override
                    public void onSuccess(BindWeChatData data) {
                        // The listener is called without a null check on both paths, so it must be
                        // non-null.
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(BindWeChatData data) {
                        listener.onFailure(data);
                    }
                });
    }
}
