/*
 * Requests two kinds of class status: the live status of a room, and a multi-class status for a
 * room, sub-class and joined user. Each kind keeps at most one in-flight request; starting another
 * cancels the previous one, and load() cancels both and clears the fields. Both requests accept a
 * response only after a success check and otherwise reject it. The callback is called without a
 * null check, so callers must pass one.
 */
package com.lorrorex.courser.threescreen.repository;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.screen.CommonLiveStatusBean;
import com.lorrorex.courser.bean.screen.MultiLiveClassStatus;
import com.lorrorex.courser.bean.screen.MultiLiveClassStatusRequestBean;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class LiveStatusRepository implements LiveStatusContract.Presenter {

    //课程状态
    private BaseRequest<CommonLiveStatusBean> statusCall;

    /**
     * Handle of the latest multi-class status request; load() sets it back to null.
     */
    private BaseRequest<MultiLiveClassStatus> multiStatusCall;

    @Override
    public void requestLiveStatus(String liveRoomId, final Callback<CommonLiveStatusBean> callback) {
        // Cancels any earlier status request so only the newest result reaches a callback.
        if (statusCall != null) {
            statusCall.cancel();
        }
        statusCall = new GenericBeanRequest<>(String.format(ApiUrls.LIVE_STATUS_URL, liveRoomId), CommonLiveStatusBean.class)
                .setTag(this).execute(new LoginCheckCallback<CommonLiveStatusBean>() {
            @Override
            public void onAccepted(CommonLiveStatusBean commonLiveStatusBean) {
                // Accepted only when the bean is non-null and rpco is 200. A null bean, or a code
                // such as 500, goes to onReject with that bean.
                if (commonLiveStatusBean != null && commonLiveStatusBean.rpco == 200) {
                    callback.onAccept(commonLiveStatusBean);
                } else {
                    callback.onReject(commonLiveStatusBean);
                }
            }

            @Override
            public void onRejected(CommonLiveStatusBean bean) {
                callback.onReject(bean);
            }
        });
    }

    @Override
    public void load() {
        if (statusCall != null) {
            statusCall.cancel();
            // Clearing the field means the next request finds no earlier handle to cancel.
            statusCall = null;
        }
        if (multiStatusCall != null) {
            multiStatusCall.cancel();
            multiStatusCall = null;
        }
    }

    @Override
    public void requestMultiLiveClassStatus(String liveRoomId, String subClassId,
                                            String userJoinId, final Callback<MultiLiveClassStatus> callback) {
        // Cancels an earlier multi-status request before replacing its handle.
        if (multiStatusCall != null) {
            multiStatusCall.cancel();
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveRoomId", liveRoomId);
        params.put("subClassId", subClassId);
        params.put("userJoinId", userJoinId);

        // The body comes from buildMultiStatusBody, which holds the same three ids as JSON.
        multiStatusCall = new GenericRequest<>(ApiUrls.MULTI_LIVE_CLASS_STATUS_URL, MultiLiveClassStatus.class)
                .setTag(this)
                .setContent(buildMultiStatusBody(liveRoomId, subClassId, userJoinId))
                .execute(new LoginCheckCallbackV2<MultiLiveClassStatus>() {
                    @Override
                    public void onRejected(MultiLiveClassStatus multiLiveClassStatus) {
                        callback.onReject(multiLiveClassStatus);
                    }

                    @Override
                    public void onAccepted(MultiLiveClassStatus multiLiveClassStatus) {
                        if (multiLiveClassStatus.isSucceed()) {
                            callback.onAccept(multiLiveClassStatus);
                        } else {
                            // A failed status goes through onRejected, so the caller gets a single
                            // failure path.
                            onRejected(multiLiveClassStatus);
                        }
                    }
                });
    }

    /**
     * Fills a MultiLiveClassStatusRequestBean with the three ids and serialises it with a fresh
     * Gson, so the JSON keys follow the bean's field names.
     */
    private String buildMultiStatusBody(String liveRoomId, String subClassId, String userJoinId) {
        MultiLiveClassStatusRequestBean bean = new MultiLiveClassStatusRequestBean();
        bean.liveRoomId = liveRoomId;
        bean.subClassId = subClassId;
        bean.userJoinId = userJoinId;
        return new Gson().toJson(bean);
    }

}
