/*
 * Groups the interfaces that split error-note editing between presenters and views. The presenters
 * save, upload, delete and fetch note data. The views show details, screenshots, tags and topics,
 * and give back the current content and screenshot list. Presenter results never come back as
 * return values: each operation hands its response bean to the Callback passed in. A caller must
 * therefore update the views from that callback, not right after the call.
 */
package com.lorrorex.courser.errorbook.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDeleteScreenPicBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;

import java.io.File;
import java.util.List;

public interface ErrorNoteEditContract {

    /**
     * Every operation here takes a Callback typed to its own response bean. Saving and fetching
     * share ErrorNoteDetailResponseData. Both delete variants share ErrorNoteDeleteScreenPicBean.
     */
    interface EditDataPresenter extends BaseMarker {
        void loadInitialData();

        void saveNoteDetail(ErrorNoteDetailData noteDetail, Callback<ErrorNoteDetailResponseData> callback);

        void uploadImages(List<File> imageFiles, Callback<ErrorNoteUploadedFile> callback);

        /**
         * Takes the whole screenshot list for a note, whereas deleteScreenShot below takes a
         * single picture id. Both report through the same delete-response bean.
         */
        void deleteScreenShots(String noteId, List<ScreenShotInNoteDetail> data, Callback<ErrorNoteDeleteScreenPicBean> callback);

        void deleteScreenShot(String noteId, String picId, Callback<ErrorNoteDeleteScreenPicBean> callback);
    }

    interface EditView extends Tagged {
        String getContent();

        void showQuestionAnswer(EditQuestionAndAnswerBean questionAnswerBean);

        void showCreateRequest(ErrorNoteCreateRequestBean errorNoteCreateRequestBean);

        List<ScreenShotInNoteDetail> getScreenShots();

        void showDetail(ErrorNoteDetailData data);

        void showScreenShots(List<ScreenShotInNoteDetail> screenShotInNoteDetails);

        void showUploadedImages(List<String> imageList, long noteId);

        void showTitle(String title);

        void setLoading(boolean b);

        void setSubmitEnabled(boolean mode, int i);


        void showDetailInfo(ErrorNoteDetailData detailData);

        void showTopic(String value);

        void dismissLoading();

        void showTagInfo(ErrorNoteDetailData detailData);

        void showTag(String value);

        void clearInput();

        void showEmptyState();

        void refreshView();

        void openImagePicker();

        void openTagPicker();

        void openTopicPicker();

        void submitNote();

        void deleteNote();

        void saveDraft();

        void cancelEdit();

        void showToast(String message, ToastManager.TOAST_TYPE failed);


    }

    interface DraftView extends Loadable {
        void restoreDraft(ErrorNoteDetailData errorNoteDetailData);

        void setDraftTitle(String draftTitle);

        void clearDraft();

        void persistDraft();

        ErrorNoteDetailData getDraft();

        boolean hasDraft();
    }

    interface ScreenShotView extends Loadable {
        void removeScreenShot(ScreenShotInNoteDetail screenShotInNoteDetail);

        void showScreenShotEmpty();

        void createNote();

        List<String> getImagePaths();

        void handleExit();
    }

    interface DetailView extends Loadable {
        void setDetailData(ErrorNoteDetailData detail);

        void bindScreenShot(ScreenShotInNoteDetail contentDetail);

        void checkBeforeExit();

        void onDetailSaved();

        void onDetailDeleted();

        List<String> getTagNames();
    }

    interface ImagePresenter extends BaseMarker {
        void reloadDetail();

        void uploadFiles(List<File> imageFiles, Callback<ErrorNoteUploadedFile> callback);

        /**
         * Both arguments are plain Strings, so the request travels here as text, unlike
         * saveNoteDetail, which takes an ErrorNoteDetailData.
         */
        void updateDetail(String request, String content, Callback<ErrorNoteDetailResponseData> callback);

        void fetchDetail(String noteId, Callback<ErrorNoteDetailResponseData> callback);
    }

    /**
     * Three int codes 0, 1 and 2 in declaration order. They are plain ints rather than an enum, so
     * a switch over them needs its own branch for any other value.
     */
    interface EditMode {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }
}
