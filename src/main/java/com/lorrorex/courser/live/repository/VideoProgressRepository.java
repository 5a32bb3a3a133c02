/*
 * Wraps the two progress-reporting calls. fetchVideoProgress serializes a LiveProgressBody with
 * Gson and posts it to ApiUrls.liveProgressReport, and fetchVideoTokens requests
 * ApiUrls.watchReportToken. Both tag their request with this repository, run it through executeV2,
 * and pass the LoginCheckCallbackV2 outcome unchanged to the caller's callback, which must not be
 * null. Checking the response for success is left to the caller.
 */
package com.lorrorex.courser.live.repository;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.player.LiveProgressBody;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;
import com.lorrorex.courser.live.contract.VideoContract;

public class VideoProgressRepository implements VideoContract.VideoModel {

    @Override
    public void fetchVideoProgress(long lessonId, long goodsId, String liveRoomId, long studyingTime, String videoReportToken, long playSerialNum, long classId, final LoginCheckCallbackV2<VideoProgressData> callback) {
        // The body carries the class, goods, lesson and room ids together with the token and
        // serial number from the last token fetch.
        LiveProgressBody postJson = new LiveProgressBody();
        postJson.classId = classId;
        postJson.goodsId = goodsId;
        postJson.lessonId = lessonId;
        postJson.liveRoomId = liveRoomId;
        postJson.playSerialNum = playSerialNum;
        postJson.reportToken = videoReportToken;

        // By default Gson leaves out null fields, so a null liveRoomId or token is missing from
        // the body rather than sent as null.
        Gson gson = new Gson();
        String json = gson.toJson(postJson);

        GenericRequest<VideoProgressData> request = new GenericRequest<>(ApiUrls.liveProgressReport, VideoProgressData.class);
        request.setTag(this)
                .setJsonBody(json)
                .executeV2(new LoginCheckCallbackV2<VideoProgressData>() {
                    @Override
                    public void onFailure(VideoProgressData object) {
                        callback.onFailure(object);
                    }

                    @Override
                    public void onSuccess(VideoProgressData object) {
                        callback.onSuccess(object);
                    }
                });
    }

    @Override
    public void fetchVideoTokens(final LoginCheckCallbackV2<VideoTokensData> callback) {
        // Sends no parameters. The server issues the reportToken and playSerialNum that the
        // presenter then attaches to each progress report.
        GenericBeanRequest<VideoTokensData> tokenResult = new GenericBeanRequest<>(ApiUrls.watchReportToken, VideoTokensData.class);
        tokenResult.setTag(this)
                .executeV2(new LoginCheckCallbackV2<VideoTokensData>() {
                    @Override
                    public void onFailure(VideoTokensData object) {
                        callback.onFailure(object);
                    }

                    @Override
                    public void onSuccess(VideoTokensData object) {
                        callback.onSuccess(object);
                    }
                });
    }
}
