/*
 * Loads one page of message-box messages for a tag. The URL is built from ApiUrls.sitemsgMessages
 * with the tag, the page and a fixed page size of 20, and the response is parsed into
 * MessageBoxData. The result reaches the caller through onAccept on success or onReject on
 * failure.
 */
package com.lorrorex.courser.messagebox.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.messagebox.contract.MessageBoxContract;

public class MessageBoxListPresenter implements MessageBoxContract.Model {


    private int pageSize = 20;

    @Override
    public void requestMessages(String tag, int page, final Callback<MessageBoxData> callback) {
        // The order tag, page, pageSize must match the order of the placeholders in
        // sitemsgMessages.
        String url = String.format(ApiUrls.sitemsgMessages, tag, page, pageSize);
        new GenericBeanRequest<>(url, MessageBoxData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback<MessageBoxData>() {
                    @Override
                    public void onSuccess(MessageBoxData response) {
                        callback.onAccept(response);
                    }

                    @Override
                    public void onFailure(MessageBoxData response) {
                        callback.onReject(response);
                    }
                });
    }
}
