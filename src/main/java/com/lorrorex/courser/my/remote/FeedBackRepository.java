/*
 * Sends a caller-built JSON object to the feedback endpoint and relays the parsed
 * FeedBackResultData to the caller's Callback, accept to onAccept and reject to onReject.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.FeedBackResultData;
import com.lorrorex.courser.my.contract.FeedBackContract;

import org.json.JSONObject;

public class FeedBackRepository implements FeedBackContract.FeedBackModel {
    /**
     * Read once when the repository is constructed; submitFeedBack uses this field, so changing it
     * affects later submissions.
     */
    String url = ApiUrls.collectionFeedback;

    @Override
    public void submitFeedBack(JSONObject params, final Callback<FeedBackResultData> callback) {
        // params is sent as given; this method adds no timestamp or envelope fields.
        new GenericRequest<>(url, FeedBackResultData.class).setTag(this).setJsonBody(params).enqueue(new LoginCheckCallback<FeedBackResultData>(){

            @Override
            public void accept(FeedBackResultData feedBackResultData) {
                callback.onAccept(feedBackResultData);
            }

            @Override
            public void reject(FeedBackResultData feedBackResultData) {
                callback.onReject(feedBackResultData);
            }
        });
    }
}
