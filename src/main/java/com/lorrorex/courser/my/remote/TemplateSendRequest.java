/*
 * Sends a template message built from a user id and a mark value, cancelling any earlier send
 * first. A response is accepted only when it is non-null and reports success. Every other outcome
 * goes to the reject handler.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.SendTemplateResponse;
import com.lorrorex.courser.my.contract.TemplateContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class TemplateSendRequest implements TemplateContract.TemplateModel {

    private BaseRequest request;

    @Override
    public void sendTemplate(int mark, String userId, final Callback<SendTemplateResponse> callback) {
        // A null user id returns at once, with no request and no callback, so the caller gets no
        // answer at all.
        if (userId == null) {
            return;
        }
        // The previous request is cancelled before its handle is replaced; the handle is not
        // cleared, so this may cancel a request that has already finished.
        cancel();
        // userId fills the first slot of wxTemplateMessage and mark fills the second.
        String uri = String.format(ApiUrls.wxTemplateMessage, userId, mark);
        request = new GenericBeanRequest<>(uri, SendTemplateResponse.class)
                .setTag(this)
                .execute(new LoginCheckCallback<SendTemplateResponse>() {
                    @Override
                    public void handleAccept(SendTemplateResponse result) {
                        if (result != null && result.isSuccess()) {
                            callback.onAccept(result);
                        } else {
                            handleReject(result);
                        }
                    }

                    @Override
                    public void handleReject(SendTemplateResponse result) {
                        // Only the reject path checks callback for null; handleAccept calls it
                        // directly when the response succeeds.
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
