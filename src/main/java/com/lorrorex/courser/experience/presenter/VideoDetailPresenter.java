/*
 * Turns a video-detail request into a playable address for the view. reportVideoView passes its
 * five arguments unchanged to a VideoDetailRemote, and the view is called only when the reply is a
 * 200 with a body. Either the view gets the data with an https URL, or it gets a play-failure
 * message.
 */
package com.lorrorex.courser.experience.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.experience.VideoDetailData;
import com.lorrorex.courser.experience.remote.VideoDetailRemote;
import com.lorrorex.courser.experience.request.VideoDetailApi.VideoDetailRequest;
import com.lorrorex.courser.experience.request.VideoDetailApi.VideoDetailTrackRequest;
import com.lorrorex.courser.experience.request.VideoDetailApi.VideoDetailView;

public class VideoDetailPresenter implements VideoDetailTrackRequest {

    VideoDetailView view;
    VideoDetailRequest source;

    public VideoDetailPresenter(VideoDetailView view) {
        this.view = view;
        this.source = new VideoDetailRemote();
    }

    /**
     * Does nothing. Work starts only in reportVideoView.
     */
    @Override
    public void load() {
    }

    @Override
    public void reportVideoView(String apikey, String pageId, String goodsId, int position, String learnCode) {
        source.loadVideoDetail(apikey, pageId, goodsId, position, learnCode, new Callback<VideoDetailData>() {
            @Override
            public void onAccept(VideoDetailData data) {
                if (data != null && data.rpco == 200) {
                    // A 200 reply with no body is dropped without any message to the view.
                    if (data.rpbd == null) {
                        return;
                    }
                    // Both parts must be non-empty. If host or path is null or empty, the URL is
                    // not built and the failure text is shown instead.
                    if (!TextUtils.isEmpty(data.rpbd.host) && !TextUtils.isEmpty(data.rpbd.path)) {
                        view.showVideoDetail(data, "https://" + data.rpbd.host + data.rpbd.path);
                    } else {
                        view.showMessage("播放失败");
                    }
                }
            }

            // Rejections, like non-200 replies, leave the view unchanged.
            @Override
            public void onReject(VideoDetailData data) {
            }
        });
    }

}
