/*
 * Checks the comment state of a video: VideoCommentCheckPresenter requests a VideoCommentCheck
 * page by video id through a Callback and can cancel, VideoCommentCheckModel checks by guid
 * without one, and VideoCommentCheckView declares nothing beyond Tagged.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.studycenter.VideoCommentCheck;

public interface VideoCommentCheckContract {

    interface VideoCommentCheckPresenter extends BaseMarker {

        void requestCommentCheck(String videoId, int page, Callback<VideoCommentCheck> second);

        void cancelRequest();
    }

    interface VideoCommentCheckModel extends Loadable {

        /**
         * 判断当前视频的评论详情
         */
        void checkFinishLesson(String guid);

    }

    interface VideoCommentCheckView extends Tagged {
    }
}
