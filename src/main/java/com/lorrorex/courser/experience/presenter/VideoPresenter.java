/*
 * Loads a page of experience videos and sends it to one of two sets of view methods. saveProgress
 * and clearProgress make the same VideoRemote call with the same arguments. They differ only in
 * where the result goes: showVideo/showMessage for the first, updateVideo/updateMessage for the
 * second. A reply succeeds only when it is non-null with rpco 200; anything else gives the same
 * load-failure text.
 */
package com.lorrorex.courser.experience.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.experience.VideoData;
import com.lorrorex.courser.experience.remote.VideoRemote;
import com.lorrorex.courser.experience.request.VideoRequests.VideoListRequest;
import com.lorrorex.courser.experience.request.VideoRequests.VideoRecordRequest;
import com.lorrorex.courser.experience.request.VideoRequests.VideoView;

public class VideoPresenter implements VideoRecordRequest {

    VideoView view;
    VideoListRequest source;

    public VideoPresenter(VideoView view) {
        this.view = view;
        this.source = new VideoRemote();
    }

    /**
     * Does nothing. Requests start only from the two methods below.
     */
    @Override
    public void load() {
    }

    @Override
    public void saveProgress(String apikey, String pageId, int cid, int limit) {
        // Result goes to showVideo or showMessage.
        source.loadVideos(apikey, pageId, cid, limit, new Callback<VideoData>() {
            @Override
            public void onAccept(VideoData data) {
                if (data != null && data.rpco == 200) {
                    view.showVideo(data);
                } else {
                    // A null body, a non-200 code and a rejection all give this same text.
                    view.showMessage("加载失败");
                }
            }

            @Override
            public void onReject(VideoData data) {
                view.showMessage("加载失败");
            }
        });
    }

    @Override
    public void clearProgress(String apikey, String pageId, int cid, int limit) {
        // Same request as saveProgress, but both outcomes go to the update methods of the view.
        source.loadVideos(apikey, pageId, cid, limit, new Callback<VideoData>() {
            @Override
            public void onAccept(VideoData data) {
                if (data != null && data.rpco == 200) {
                    view.updateVideo(data);
                } else {
                    view.updateMessage("加载失败");
                }
            }

            @Override
            public void onReject(VideoData data) {
                view.updateMessage("加载失败");
            }
        });
    }


}
