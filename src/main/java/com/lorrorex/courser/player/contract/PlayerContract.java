/*
 * Declares the player's MVP contract as three nested interfaces. PlayerView lists the actions on
 * the player and the wrong-topic notebook. PlayerPresenter lists the data requests, each answering
 * through a Callback or LoginCheckCallbackV2. PlayerViewCallback lists what the screen shows or
 * hides. In the document, PlayerPresenter is implemented by PlayerRemoteRepository, which sends
 * each call as a network request and forwards the response to the given callback.
 */
package com.lorrorex.courser.player.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicAddBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicRelocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.player.TapedVideoAuth;
import com.lorrorex.courser.bean.player.VideoProgressBlock;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * [MVP-接口] 约定视频播放相关的接口。
 */
public interface PlayerContract {

    /**
     * 约定视频播放的相关动作。
     */
    interface PlayerView extends BaseMarker {
        /**
         * 设置视频播放速度
         */
        void updatePlayRate(int createTime, int playRate);

        /**
         * 设置视频播放进度
         */
        void seekTo(long position);

        void loadVideo(String coursewareId);

        void requestTopicTags();

        /**
         * Takes the same parameters, in the same order, as PlayerPresenter.loadAuthUser without
         * its callback.
         */
        void saveTopic(String videoId, String videoType, String subjectId, int authId, String podcastId, int authCause, long interval);

        void deleteTopic(String topicName, int clickAction, String containValue);

        /**
         * Has the same parameter list as saveTopic.
         */
        void removeTopic(String videoId, String videoType, String subjectId, int authId, String podcastId, int authCause, long interval);

        /**
         * The first thirteen parameters match PlayerPresenter.addWrongTopic in order; screenshots
         * replaces that method's callback.
         */
        void saveTopicWithScreenshot(boolean ds, String videoId, String videoType, String subjectId, String podcastId, String topicCreateTime, String topicName, long topicTime, String topicSn, List<WrongTopicTagsBean.Types> tagsTypes, String batchTs,String bwrn, String cardId, ErrorNoteCreateRequestBean.ScreenshotsBean screenshots);

        /**
         * Uses the same tag type list that showUploadedFiles and hideUploadedFiles receive back.
         */
        void uploadTopicImages(List<WrongTopicTagsBean.Types> types, List<File> files);

        /**
         * Takes the same video ID and creation time as PlayerPresenter.loadTopicRelocation.
         */
        void removeTopicTime(String videoId, long topicCreateTime);

        void updateTopicTime(String videoId, long topicCreateTime);

        /**
         * 上报课程播放区间
         */
        void reportWatchRange(long contentId, long headTime, long tailTime);

        void reportWatchRangeWithToken(long contentId, long goodsId, String token, long changedTime);
    }

    /**
     * 视频播放相关的资源获取。
     */
    interface PlayerPresenter extends Loadable {
        /**
         * In PlayerRemoteRepository, the first argument is URL-encoded and combined with the other
         * two into the request URL.
         */
        void submitTopicOperation(String topicId, int clickAction, String containValue, Callback<CommonBean> callback);

        /**
         * PlayerRemoteRepository forwards this to AuthUserPresenter.requestPlayAuthLegacy with the
         * same callback.
         */
        void loadAuthUser(String videoId, String videoType, String subjectId, int authId, String podcastId, int authCause, long interval, Callback<AuthUserData> callback);

        /**
         * The repository serializes the whole bean with Gson. It calls onReject even on a
         * transport success if the response is null, not successful, or lacks its rpbd part.
         */
        void createErrorNote(ErrorNoteCreateRequestBean requestBean, Callback<ErrorNoteDetailResponseData> callback);

        /**
         * The repository writes each argument under a fixed JSON key and turns the tags into a
         * types array, which is empty when the list is null.
         */
        void addWrongTopic(boolean ds,String videoId, String videoType, String subjectId, String podcastId, String topicCreateTime, String topicName, long topicTime, String topicSn,
                           List<WrongTopicTagsBean.Types> tagsTypes, String batchTs,String bwrn,String cardId, Callback<WrongTopicAddBean> callback);

        void loadCourseAnchors(String videoId, Callback<WrongTopicCourseAnchorsBean> callback);

        /**
         * The repository sends only the video ID (as topicId) and the time (as shotTime) as the
         * request body.
         */
        void loadTopicRelocation(String videoId, long topicCreateTime, Callback<WrongTopicRelocationBean> callback);

        void loadWrongTopicTags(Callback<WrongTopicTagsBean> callback);

        /**
         * Unlike most methods here, this one takes a LoginCheckCallbackV2, so the repository calls
         * the same accept and reject methods directly.
         */
        void loadTokens(LoginCheckCallbackV2<VideoTokensData> callback);

        /**
         * 上报视频播放区间
         */
        void reportProgress(long contentId, ArrayList<VideoProgressBlock> progressBlocks, long courseId, String vid, long playerId, String token, long timeScale, LoginCheckCallbackV2<VideoProgressData> callback);
    }

    /**
     * 视频播放相关的结果展示。
     */
    interface PlayerViewCallback extends Tagged {
        /**
         * showLoading and showVideoAuth have no hide counterpart. Each other show method pairs
         * with a hide method taking the same argument types.
         */
        void showLoading();

        void showNoteDetail(ErrorNoteDetailResponseData data);

        void showCourseAnchors(WrongTopicCourseAnchorsBean bean);

        void showTopicRelocation(WrongTopicRelocationBean bean);

        void showTopicTags(WrongTopicTagsBean bean);

        void showVideoAuth(TapedVideoAuth auth, int code, String message);

        void hideError(String message);

        void showUploadedFiles(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile file);

        void hideNoteDetail(ErrorNoteDetailResponseData data);

        void hideCourseAnchors(WrongTopicCourseAnchorsBean bean);

        void hideTopicRelocation(WrongTopicRelocationBean bean);

        void hideTopicTags(WrongTopicTagsBean bean);

        void showError(String message);

        void hideUploadedFiles(List<WrongTopicTagsBean.Types> types, ErrorNoteUploadedFile file);
    }
}
