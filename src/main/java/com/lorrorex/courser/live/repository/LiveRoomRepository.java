/*
 * Sends the join and leave requests for a live room and keeps a handle to the latest request of
 * each kind so it can be cancelled. joinRoom cancels any pending join, posts productId, lessonId
 * and device as JSON to ApiUrls.studentJoin, and accepts only a successful response with an rpbd
 * body. leaveRoomRequest cancels any earlier leave, then requests ApiUrls.studentLeave formatted
 * with the room id, and accepts any response marked successful. cancelRequests touches only the
 * join request, and clearCache touches only the leave request.
 */
package com.lorrorex.courser.live.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.live.LiveRoomJoinResponse;
import com.lorrorex.courser.bean.live.LiveRoomLeaveResponse;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomRepository implements LiveRoomContract.Model {
    /**
     * Each request kind carries its own constant tag.
     */
    private static final String joinTag = "tag_" + "join_live_room";
    private static final String leaveTag = "tag_" + "leave_live_room";
    /**
     * Handles returned by execute for the latest join and leave. Each new request of a kind
     * cancels the previous one before its handle is replaced here.
     */
    private BaseRequest joinRequest, leaveRequest;

    @Override
    public void joinRoom(long productId, long lessonId, @LiveRoomContract.Model.Device int device, final Callback<LiveRoomJoinResponse> callback) {
        // A second join started while the first is still pending cancels the first.
        cancelRequests();

        try {
            JSONObject param = new JSONObject();
            param.put("productId", productId);
            param.put("lessonId", lessonId);
            // device is limited by the Device annotation; the presenter sends 7 or 2.
            param.put("device", device);

            GenericRequest<LiveRoomJoinResponse> request = new GenericRequest<>(ApiUrls.studentJoin, LiveRoomJoinResponse.class);
            joinRequest = request.setTag((Object) joinTag)
                    .setJsonParams(param)
                    .execute(new LoginCheckCallback<LiveRoomJoinResponse>() {
                        @Override
                        public void onFailure(LiveRoomJoinResponse object) {
                            reject(object);
                        }

                        @Override
                        public void onSuccess(LiveRoomJoinResponse object) {
                            accept(object);
                        }

                        public void accept(LiveRoomJoinResponse responseData) {
                            // An unsuccessful response, or one without rpbd, goes through reject,
                            // so the presenter's onReject receives its msg and rpco. The presenter
                            // relies on this check when it reads rpbd without a null test.
                            if (responseData != null && responseData.isSuccess() && responseData.getRpbd() != null) {
                                if (callback != null) {
                                    callback.onAccept(responseData);
                                }
                            } else {
                                reject(responseData);
                            }
                        }

                        public void reject(LiveRoomJoinResponse responseData) {
                            if (callback != null) {
                                callback.onReject(responseData);
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSON build failure still reaches onReject, as a new response whose msg is the
            // exception message and whose other fields keep their defaults.
            if (callback != null) {
                LiveRoomJoinResponse data = new LiveRoomJoinResponse();
                data.msg = e.getMessage();
                callback.onReject(data);
            }
        }
    }

    @Override
    public void leaveRoomRequest(String liveRoomId, final Callback<LiveRoomLeaveResponse> callback) {
        // Cancels an earlier leave request that is still pending; a pending join is left alone.
        clearCache();
        String presentUrl = String.format(ApiUrls.studentLeave, liveRoomId);

        leaveRequest = new GenericBeanRequest<>(presentUrl, LiveRoomLeaveResponse.class)
                .setTag((Object) leaveTag)
                .execute(new LoginCheckCallback<LiveRoomLeaveResponse>() {
                    @Override
                    public void onFailure(LiveRoomLeaveResponse object) {
                        reject(object);
                    }

                    @Override
                    public void onSuccess(LiveRoomLeaveResponse object) {
                        accept(object);
                    }

                    public void accept(LiveRoomLeaveResponse responseData) {
                        // Unlike joinRoom, a success flag alone is enough; no body is required.
                        if (responseData != null && responseData.isSuccess()) {
                            if (callback != null) {
                                callback.onAccept(responseData);
                            }
                        } else {
                            reject(responseData);
                        }
                    }

                    public void reject(LiveRoomLeaveResponse responseData) {
                        if (callback != null) {
                            callback.onReject(responseData);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        if (joinRequest != null) {
            joinRequest.cancel();
        }
    }

    @Override
    public void clearCache() {
        if (leaveRequest != null) {
            leaveRequest.cancel();
        }
    }
}
