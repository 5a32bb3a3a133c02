/*
 * Declares the presenter and model roles for video playback progress and tokens; the view
 * interface adds nothing beyond Tagged.
 */
package com.lorrorex.courser.live.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;

/**
 * desc 视频播放相关MVP实现
 */

public interface VideoContract {
    interface VideoView extends Tagged {

    }

    interface VideoPresenter extends Loadable {

        /**
         * Takes only the playback position and length, while the model call also needs a status
         * string, a viewed duration and a total duration.
         */
        void requestVideoProgress(long liveCourseId, long timeNodeId, String showLiveId, long playbackTime, long playbackLength);

        void stopProgressReport();
    }

    interface VideoModel extends BaseMarker {

        /**
         * Results arrive through LoginCheckCallbackV2 rather than the plain Callback used by the
         * other contracts.
         */
        void fetchVideoProgress(long liveCourseId, long tnId, String liveId,long playbackTime, String videoStatus, long viewDuration, long totalDuration, LoginCheckCallbackV2<VideoProgressData> callback);

        void fetchVideoTokens(LoginCheckCallbackV2<VideoTokensData> callback);
    }
}
