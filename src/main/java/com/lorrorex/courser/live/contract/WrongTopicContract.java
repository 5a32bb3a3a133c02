/*
 * Declares the view, presenter and model roles for recording a wrong topic from a video
 * screenshot. The presenter has four operations: image upload, tag loading, location loading and
 * note creation. Each of them has a success method and a failure method on the view. The upload
 * callbacks receive a tag type list together with the uploaded file data. The model offers tag and
 * location fetches, note creation from a prepared request bean, and a separate addWrongTopic call
 * that takes loose fields.
 */
package com.lorrorex.courser.live.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicAddBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;

import java.io.File;
import java.util.List;

public interface WrongTopicContract {

    interface WrongTopicView extends Tagged {
        void onNoteCreated(ErrorNoteDetailResponseData data);

        void onLocationLoaded(WrongTopicLocationBean data);

        void onTagsLoaded(WrongTopicTagsBean data);

        void onImagesUploaded(List<WrongTopicTagsBean.Types> tagTypes, ErrorNoteUploadedFile data);

        void onNoteCreateFailed(ErrorNoteDetailResponseData data);

        void onLocationFailed(WrongTopicLocationBean data);

        void onTagsFailed(WrongTopicTagsBean data);

        void onImagesUploadFailed(List<WrongTopicTagsBean.Types> tagTypes, ErrorNoteUploadedFile data);
    }

    interface WrongTopicPresenter extends Loadable {

        /**
         * In the shown implementation the tag types are not sent with the files; they are only
         * handed back with the upload result.
         */
        void uploadImages(List<WrongTopicTagsBean.Types> tagTypes, List<File> inputFiles);

        void loadTags();

        void loadLocation(String deviceId);

        void createErrorNote(boolean isDSAuth, String videoId, String videoType, String subjectCode, String chapterId, String sourceType, String subjectName, long seconds, String title, List<WrongTopicTagsBean.Types> tagTypesList, String location, String authCause, String goodsId, ErrorNoteCreateRequestBean.ScreenshotsBean screenshotList);
    }

    interface WrongTopicModel extends BaseMarker {

        void fetchTags(Callback<WrongTopicTagsBean> callback);

        /**
         * Takes an already assembled request bean, whereas the presenter's createErrorNote takes
         * loose fields and a single screenshot.
         */
        void createNote(ErrorNoteCreateRequestBean requestBean, Callback<ErrorNoteDetailResponseData> callback);

        void fetchLocation(String deviceId, Callback<WrongTopicLocationBean> callback);

        void addWrongTopic(boolean isDSAuth, String videoId, String videoType, String subjectCode, String chapterId, String sourceType, String subjectName, long seconds, String title, List<WrongTopicTagsBean.Types> tagTypesList, String location, String authCause, String goodsId, Callback<WrongTopicAddBean> callback);
    }
}
