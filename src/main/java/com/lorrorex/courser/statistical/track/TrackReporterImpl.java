/*
 * Sends a tracking event's JSON to the report endpoint and turns the outcome into TrackCallback
 * calls. A null event fails at once with code -500. Otherwise the event becomes the request body,
 * and the reply is parsed as a TrackResponse. onSuccess runs only when that reply is non-null and
 * isSucceed() holds. Otherwise onError gets the reply's code and message, or -500 when there is no
 * reply. Without a callback, the outcome is dropped.
 */
package com.lorrorex.courser.statistical.track;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.statistical.entity.TrackResponse;

import org.json.JSONObject;

/**
 * Description： 事件统计接口实现类
 */

public class TrackReporterImpl implements TrackReporter {
    @Override
    public void report(JSONObject data) {
        // Delegates with a null callback, so the result of the request is ignored.
        report(data, null);
    }

    @Override
    public void report(JSONObject data, final TrackCallback<TrackResponse> callback) {
        if (data == null) {
            if (callback != null) {
                callback.onError(-500, "事件不能为空");
            }
            return;
        }

        GenericRequest<TrackResponse> trackRequest = new GenericRequest<TrackResponse>
                (ApiUrls.reportData, TrackResponse.class);

        trackRequest.tag(this)
                .body(data)
                .execute(new LoginCheckCallbackV2() {
                    // A failed request is reported as a failure.
                    @Override
                    public void onFailure(Object t) {
                        // A null failure payload turns into the -500 "null data" error in
                        // handleFailure.
                        handleFailure((TrackResponse) t);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        handleSuccess((TrackResponse) object);
                    }

                    public void handleSuccess(TrackResponse data) {
                        // A reply that parsed but reports failure goes to handleFailure, so
                        // onSuccess never receives an unsuccessful TrackResponse.
                        if (data == null || !data.isSucceed()) {
                            handleFailure(data);
                            return;
                        }

                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    public void handleFailure(TrackResponse data) {
                        if (callback != null) {
                            if (data == null) {
                                callback.onError(-500, "接口返回数据为 null");
                            } else {
                                callback.onError(data.getCode(), data.getMessage());
                            }
                        }
                    }
                });
    }

}
