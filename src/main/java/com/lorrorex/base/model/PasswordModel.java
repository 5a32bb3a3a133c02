/*
 * Two share-code server calls wrapped for a presenter: verifyPassword formats the password into
 * the tokenEncode URL, and fetchCommand sends the share text as a JSON body to tokenDecode. Each
 * installs an anonymous LoginCheckCallback that turns the result into the caller's onAccept or
 * onReject, with errors always rejected. The requests are kept in fields so release() can cancel
 * them.
 */
package com.lorrorex.base.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.CommandData;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.bean.PasswordRequest;
import com.lorrorex.base.contract.CommandPasswordContract;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.GsonUtil;

public class PasswordModel implements CommandPasswordContract.CommandPasswordPresenter {
    public GenericBeanRequest passwordRequest;
    public GenericRequest commandRequest;

    @Override
    public void verifyPassword(String password, final Callback<PasswordData> callback) {
        String url = String.format(ApiUrls.tokenEncode, password);
        passwordRequest = new GenericBeanRequest<PasswordData>(url, PasswordData.class);
        // Each call replaces the field, so release() cancels only the most recent request of each
        // kind.
        passwordRequest.setTag(this).setCallback(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((PasswordData) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((PasswordData) o);
            }

            public void handleSuccess(PasswordData data) {
                // Null or unsuccessful results are rejected, so onReject may receive null.
                if (data == null || !data.isSuccess()) {
                    callback.onReject(data);
                    return;
                }
                callback.onAccept(data);
            }

            public void handleError(PasswordData data) {
                callback.onReject(data);
            }
        });
    }

    @Override
    public void fetchCommand(String sharePassword, final Callback<CommandData> callback) {
        PasswordRequest request = new PasswordRequest();
        // Only the shareView field is set; GsonUtil serializes the object as the body.
        request.shareView = sharePassword;
        commandRequest = new GenericRequest<CommandData>(ApiUrls.tokenDecode, CommandData.class);
        commandRequest.setBody(GsonUtil.GsonString(request)).setTag(this).setCallback(new LoginCheckCallback() {
            @Override
            public void onError(Object o) {
                handleError((CommandData) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((CommandData) o);
            }

            public void handleSuccess(CommandData bean) {
                // Stricter than verifyPassword: a successful response without an rpbd body is also
                // rejected.
                if (bean == null || !bean.isSuccess() || bean.rpbd == null) {
                    callback.onReject(bean);
                    return;
                }
                callback.onAccept(bean);
            }

            public void handleError(CommandData bean) {
                callback.onReject(bean);
            }
        });
    }

    @Override
    public void release() {
        if (passwordRequest != null) {
            passwordRequest.cancel();
        }
        if (commandRequest != null) {
            commandRequest.cancel();
        }
    }
}
