/*
 * Fetches a list of experience videos. apikey, pageId, cid and limit are formatted into the
 * experienceGoodsList template, a GenericBeanRequest is sent that decodes into VideoData, and
 * success or failure is sent to the caller's onAccept or onReject after a cast.
 */
package com.lorrorex.courser.experience.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.experience.VideoData;
import com.lorrorex.courser.experience.request.VideoRequests.VideoListRequest;

public class VideoRemote implements VideoListRequest {

    public String videoUrl(String apikey, String pageId, int cid, int limit) {
        // Arguments go to String.format in this order. cid and limit are ints, so the template's
        // placeholders must accept integers there.
        return String.format(ApiUrls.experienceGoodsList, apikey, pageId, cid, limit);
    }

    @Override
    public void loadVideos(String apikey, String pageId, int cid, int limit, final Callback<VideoData> callback) {
        // The request is tagged with this remote instance, like the other remotes.
        new GenericBeanRequest<VideoData>(videoUrl(apikey, pageId, cid, limit), VideoData.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onFailure(Object object) {
                        reject((VideoData) object);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        accept((VideoData) object);
                    }

                    // The accept and reject helpers only forward to the caller's Callback.
                    public void accept(VideoData data) {
                        callback.onAccept(data);
                    }

                    public void reject(VideoData data) {
                        callback.onReject(data);
                    }
                });
    }
}
