/*
 * Tells the server that one message is read by posting msgid and group, and hands the result to a
 * Callback. Each call sends a new request that is not stored, so it can't be cancelled from here.
 */
package com.lorrorex.courser.messagebox.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.messagebox.ReadMessageResultData;
import com.lorrorex.courser.messagebox.contract.ReadMessageContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks one message read by posting msgid and group as a JSON body.
 */
public class ReadMessageModel implements ReadMessageContract.Model {

    @Override
    public void requestRead(String msgid, String group, final Callback<ReadMessageResultData> callback) {

        // Built with org.json, so keys stay as given: msgid and group.
        JSONObject paramsJsonObject = new JSONObject();
        // With org.json, a null msgid or group removes that key instead of throwing, so the body
        // may lack it.
        try {
            paramsJsonObject.put("msgid", msgid);
            paramsJsonObject.put("group", group);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is passed on unchecked. Callers judge success inside onAccept.
        new GenericRequest<>(ApiUrls.readMessage, ReadMessageResultData.class)
                .setTag(this)
                .setParams(paramsJsonObject)
                .enqueue(new LoginCheckCallback<ReadMessageResultData>() {
                    @Override
                    public void onSuccess(ReadMessageResultData response) {
                        // The response is passed on as is, with no null check, so onAccept must
                        // handle a null or failed result.
                        callback.onAccept(response);
                    }

                    @Override
                    public void onFailure(ReadMessageResultData response) {
                        // Failures are passed on unchanged; callers tell them apart from a
                        // successful reply only by which callback runs.
                        callback.onReject(response);
                    }
                });
    }
}
