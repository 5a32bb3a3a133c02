/*
 * Fetches the emotion list for a sub-class and keeps one in-flight request per sub-class id in a
 * map. A new request for the same id cancels the earlier one first, while requests for different
 * ids run side by side. A response is accepted only when it is non-null and reports success;
 * anything else takes the reject path. load() cancels every request held in the map.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;
import com.lorrorex.courser.threescreen.contract.EmotionContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class EmotionRepository implements EmotionContract.Presenter {

    /**
     * Keyed by sub-class id. Entries are only added or replaced, so a finished call stays here
     * until a new request for the same id replaces it.
     */
    private Map<String, BaseRequest<?>> emotionCalls = new HashMap<>();

    @Override
    public void requestEmotions(String subClassId, final Callback<EmotionResponse> callback) {
        // Cancelling the earlier call for this id means only the newest response for a sub-class
        // can reach a callback.
        BaseRequest oldCall = emotionCalls.get(subClassId);
        if (oldCall != null) {
            oldCall.cancel();
        }
        String url = String.format(ApiUrls.EMOTIONS_URL, subClassId);
        // The tag is the sub-class id rather than the repository, matching the map key.
        BaseRequest call = new GenericBeanRequest<>(url, EmotionResponse.class)
                .setTag((Object) subClassId)
                .execute(new LoginCheckCallbackV2<EmotionResponse>() {
                    @Override
                    public void onRejected(EmotionResponse emotionResponse) {
                        if (callback != null) {
                            callback.onReject(emotionResponse);
                        }
                    }

                    @Override
                    public void onAccepted(EmotionResponse emotionResponse) {
                        if (emotionResponse != null && emotionResponse.isSucceed()) {
                            if (callback != null) {
                                callback.onAccept(emotionResponse);
                            }
                        } else {
                            // A null or failed response is sent to onRejected, so the caller sees
                            // one failure path.
                            onRejected(emotionResponse);
                        }
                    }
                });
        emotionCalls.put(subClassId, call);
    }

    @Override
    public void load() {
        // Cancels every stored call, including ones that have already completed.
        for (String tag : emotionCalls.keySet()) {
            BaseRequest call = emotionCalls.get(tag);
            if (call != null) {
                call.cancel();
            }
        }
    }
}
