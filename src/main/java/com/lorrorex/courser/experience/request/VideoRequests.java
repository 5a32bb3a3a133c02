/*
 * Declares the contracts for the experience video list. A paged loader takes sba, sbb, page and
 * pageSize, and a recorder saves or clears playback progress given the total and elapsed time. A
 * view has paired show and update methods for both the data and the messages.
 */
package com.lorrorex.courser.experience.request;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.experience.VideoData;

/**
* 功能描述: 体验视频列表
*/
public interface VideoRequests {
    interface VideoListRequest extends BaseMarker {
        void loadVideos(final String sba, final String sbb, final int page, final int pageSize, final Callback<VideoData> callback);
    }

    interface VideoRecordRequest extends Loadable {
        void saveProgress(final String id, final String type, final int totalTime, final int progressTime);

        void clearProgress(final String id, final String type, final int totalTime, final int progressTime);
    }


    interface VideoView extends Tagged {
        void showVideo(VideoData videoData);

        void showMessage(String message);

        void updateVideo(VideoData videoData);

        void updateMessage(String message);

    }
}
