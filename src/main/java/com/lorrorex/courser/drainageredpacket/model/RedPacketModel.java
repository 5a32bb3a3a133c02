/*
 * Sends three red packet network calls (entry point lookup, grab, and receipt records) through
 * request wrappers and reports each result to a Callback. Every request is tagged with this model
 * instance, so cancelRequests drops only the calls this instance started. Success goes to
 * onAccept. On failure the grab and record calls use onReject, while the entrance call still uses
 * onAccept and leaves validation to its caller.
 */
package com.lorrorex.courser.drainageredpacket.model;

import com.google.gson.Gson;
import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketEntranceBean;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketRecordBean;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketRequest;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;
import com.lzy.okgo.OkGo;

public class RedPacketModel implements BaseMarker {

    /**
     * Copies the goods, lesson, live room and red packet ids into a request object and serializes
     * it with Gson into the JSON string used as the grab request body.
     */
    private String buildRobRequest(RedPacketBaseBean data) {
        RobRedPacketRequest request = new RobRedPacketRequest.Builder()
                .goodsId(data.getGoodsId())
                .lessonId(data.getLessonId())
                .liveRoomId(data.getLiveRoomId())
                .redPacketId(data.getRedPacketId())
                .build();
        return new Gson().toJson(request);
    }

    public void loadEntrance(long userId, Callback<RedPacketEntranceBean> callback) {
        // The user id is put into the endpoint pattern with String.format, so the pattern needs a
        // specifier that accepts a long.
        String url = String.format(ApiUrls.redPacketCashOut, userId);
        new GenericBeanRequest<RedPacketEntranceBean>(url, RedPacketEntranceBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<RedPacketEntranceBean>() {
                    @Override
                    public void onSuccess(RedPacketEntranceBean data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(RedPacketEntranceBean data) {
                        // Failure is delivered through onAccept as well; the caller's onAccept
                        // checks isSucceed and falls back to its reject path.
                        callback.onAccept(data);
                    }
                });
    }

    public void robRedPacket(RedPacketBaseBean data, Callback<RobRedPacketResponseBean> callback) {
        // Unlike the other two calls, nothing is substituted into this URL; the ids travel in the
        // JSON body instead.
        new GenericRequest<>(ApiUrls.redPacketRob, RobRedPacketResponseBean.class)
                .tag(this)
                .jsonBody(buildRobRequest(data))
                .execute(new LoginCheckCallback<RobRedPacketResponseBean>() {
                    @Override
                    public void onSuccess(RobRedPacketResponseBean data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(RobRedPacketResponseBean data) {
                        callback.onReject(data);
                    }
                });
    }

    public void loadRecords(String redPacketId, Callback<RedPacketRecordBean> callback) {
        String url = String.format(ApiUrls.redPacketRecord, redPacketId);
        new GenericBeanRequest<RedPacketRecordBean>(url, RedPacketRecordBean.class)
                .tag(this)
                .execute(new LoginCheckCallback<RedPacketRecordBean>() {
                    @Override
                    public void onSuccess(RedPacketRecordBean data) {
                        callback.onAccept(data);
                    }

                    @Override
                    public void onFailure(RedPacketRecordBean data) {
                        callback.onReject(data);
                    }
                });
    }

    /**
     * cancel all pending request
     */
    public void cancelRequests() {
        // cancelTag matches the tag set on each request above, so requests started by other model
        // instances keep running.
        OkGo.getInstance().cancelTag(this);
    }
}
