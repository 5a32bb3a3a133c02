/*
 * Fetches one video's play detail. The five arguments are formatted into the experiencePlayVideo
 * URL template, the request is sent with a GenericBeanRequest decoded into VideoDetailData, and
 * the LoginCheckCallback outcome is sent to the caller. Success goes to onAccept and failure to
 * onReject, each after a cast to VideoDetailData.
 */
package com.lorrorex.courser.experience.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.experience.VideoDetailData;
import com.lorrorex.courser.experience.request.VideoDetailApi.VideoDetailRequest;

public class VideoDetailRemote implements VideoDetailRequest {

    public String videoDetailUrl(String apikey, String pageId, String goodsId, int position, String learnCode) {
        // Arguments go to String.format in this fixed order, with position as an int. Their order
        // and types must match the template's placeholders.
        return String.format(ApiUrls.experiencePlayVideo, apikey, pageId, goodsId, position, learnCode);
    }

    @Override
    public void loadVideoDetail(String apikey, String pageId, String goodsId, int position, String learnCode, final Callback<VideoDetailData> callback) {
        // The request is tagged with this remote instance, the same as the other remotes.
        new GenericBeanRequest<VideoDetailData>(videoDetailUrl(apikey, pageId, goodsId, position, learnCode), VideoDetailData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object object) {
                        // A null failure object passes the cast and reaches the presenter's
                        // onReject as null.
                        reject((VideoDetailData) object);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        accept((VideoDetailData) object);
                    }

                    // The accept and reject helpers only forward the cast result to the caller's
                    // Callback.
                    public void accept(VideoDetailData data) {
                        callback.onAccept(data);
                    }

                    public void reject(VideoDetailData data) {
                        callback.onReject(data);
                    }
                });
    }
}
