/*
 * Sends a mark-point action for a list of topic ids and reports the server's answer to a
 * LoginCheckCallback supplied by the caller. One request field is shared, so requestMarkPoints and
 * loadMarkPoints both cancel whatever call is still held there. The body is built with org.json
 * rather than Gson.
 */
package com.lorrorex.courser.errorbook.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteMarkPointResponse;
import com.lorrorex.courser.errorbook.contract.ErrorNotePicPreviewContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorNotePicPreviewModel implements ErrorNotePicPreviewContract.PreviewPresenter {
    /**
     * The one in-flight mark-point request, shared by both methods.
     */
    private BaseRequest request;

    @Override
    public void loadMarkPoints() {
        // Only cancels; no mark points are loaded here.
        if (request != null) request.cancel();
    }

    @Override
    public void requestMarkPoints(String type, List<String> idList, LoginCheckCallback<ErrorNoteMarkPointResponse> callback) {
        if (request != null) request.cancel();
        // The body takes the shape {"action": type, "topicIds": [ids...]}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", type);
            jsonObject.put("topicIds", new JSONArray(idList));
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
        }
        // The body is attached with setJsonParams, unlike the Gson-built setContent strings in the
        // other models.
        request = new GenericRequest<>(ApiUrls.wrongTopicMarkPoint, ErrorNoteMarkPointResponse.class)
                .setJsonParams(jsonObject)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteMarkPointResponse) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteMarkPointResponse) t);
                    }

                    // The caller's callback is itself a LoginCheckCallback: a successful response
                    // goes to its onAccept (its handleSuccess). A null or failed answer without
                    // an error reaches neither method.
                    public void handleSuccess(ErrorNoteMarkPointResponse markPointResponse) {
                        if (markPointResponse != null && markPointResponse.isSuccess()) {
                            callback.onAccept(markPointResponse);
                        }
                    }

                    // Passed to the caller's onReject (its handleFailure).
                    public void handleError(ErrorNoteMarkPointResponse markPointResponse) {
                        callback.onReject(markPointResponse);
                    }
                });
    }
}
