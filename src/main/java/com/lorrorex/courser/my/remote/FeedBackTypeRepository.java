/*
 * Fetches the list of feedback type tags and relays the outcome unchanged to the caller's
 * Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.my.contract.FeedBackTypeContract;

public class FeedBackTypeRepository implements FeedBackTypeContract.FeedBackTypeModel {
    @Override
    public void requestTypes(final Callback<FeedBackTypeTagData> callback) {
        // Formatting with no arguments still parses ApiUrls.collectionQtype, so a format specifier
        // in it would throw MissingFormatArgumentException before any request is made.
        String url = String.format(ApiUrls.collectionQtype);
        // The URL is rebuilt on each call rather than kept.
        new GenericBeanRequest<>(url, FeedBackTypeTagData.class).setTag(this).enqueue(new LoginCheckCallback<FeedBackTypeTagData>(){

            @Override
            public void accept(FeedBackTypeTagData feedBack) {
                callback.onAccept(feedBack);
            }

            @Override
            public void reject(FeedBackTypeTagData feedBack) {
                callback.onReject(feedBack);
            }
        });
    }
}
