/*
 * Declares the contracts for the video detail screen. A request loads one video's details and
 * delivers them through a Callback, a tracker reports a view along with its duration, and a view
 * shows the detail with a referrer string or a message.
 */
package com.lorrorex.courser.experience.request;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.experience.VideoDetailData;

/**
* 功能描述: 获取视频详情
*/
public interface VideoDetailApi {
    interface VideoDetailRequest extends BaseMarker {
        void loadVideoDetail(final String sbd, final String id,
                             final String type, final int serverId, final String status, final Callback<VideoDetailData> callback);
    }

    interface VideoDetailTrackRequest extends Loadable {
        void reportVideoView(final String sbd, final String id,
                             final String lsv, final int duration, final String type);
    }

    interface VideoDetailView extends Tagged {
        void showVideoDetail(VideoDetailData videoDetailData, String referrer);

        void showMessage(String message);

    }
}
