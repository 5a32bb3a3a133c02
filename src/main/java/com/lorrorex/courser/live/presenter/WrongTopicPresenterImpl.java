/*
 * Builds and sends wrong topic requests for a view, and turns each Callback result into one of the
 * view's success or failure methods. Note creation, tag loading and location loading go through an
 * ErrorBookRepository model created in the constructor. Image upload uses a fresh FileUploadModel
 * on every call instead. Note creation and location loading count a result as success only when it
 * is non-null, its rpco is 200 and its body is present. Tag loading and image upload forward
 * whatever arrives.
 */
package com.lorrorex.courser.live.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.errorbook.model.FileUploadModel;
import com.lorrorex.courser.live.contract.WrongTopicContract;
import com.lorrorex.courser.live.repository.ErrorBookRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WrongTopicPresenterImpl implements WrongTopicContract.WrongTopicPresenter {

    private WrongTopicContract.WrongTopicView view;
    private WrongTopicContract.WrongTopicModel model;

    public WrongTopicPresenterImpl(WrongTopicContract.WrongTopicView view) {
        // The model is always this repository, because no constructor accepts another.
        this.model = new ErrorBookRepository();
        this.view = view;
    }

    @Override
    public void load() {

    }

    @Override
    public void createErrorNote(boolean isDNS, String videoId, String videoType, String subjectId, String coureId, String playType, String subjectName, long shotTime, String cardId, List<WrongTopicTagsBean.Types> tagTypes, String dn, String authCause, String goodsId,  ErrorNoteCreateRequestBean.ScreenshotsBean screenshot) {
        ErrorNoteCreateRequestBean requestBean = new ErrorNoteCreateRequestBean();
        requestBean.setLorrorexId(Session.initInstance().getUserInfo().leid);
        requestBean.setPlayType(playType);
        requestBean.setSource(null);
        requestBean.setSubjectId(subjectId);
        requestBean.setSubjectName(subjectName);
        // The contract passes one screenshot but the request bean holds a list, so it is wrapped
        // in a one-element list.
        List<ErrorNoteCreateRequestBean.ScreenshotsBean> screenshots1 = new ArrayList<>();
        screenshots1.add(screenshot);
        requestBean.setScreenshots(screenshots1);
        requestBean.setTypes(tagTypes);
        requestBean.setAnnotation("");
        requestBean.setVideoType(videoType);
        requestBean.setVideoId(videoId);
        requestBean.setDnsAnalyse(isDNS);
        // Parameter names differ from the contract: chapterId arrives as coureId, title as cardId
        // and location as dn. Each value is stored under the bean field its setter names.
        requestBean.setCourseId(coureId);
        requestBean.setShotTime(shotTime);
        requestBean.setCardId(cardId);
        requestBean.setDn(dn);
        requestBean.setAuthCause(authCause);
        requestBean.setGoodsId(goodsId);
        model.createNote(requestBean, new Callback<ErrorNoteDetailResponseData>() {
            @Override
            public void onAccept(ErrorNoteDetailResponseData data) {
                // Example: a response with rpco 500, or with rpco 200 but no body, goes to
                // onNoteCreateFailed together with that response object.
                if (data != null && data.rpco == 200 && data.getRpbd() != null) {
                    view.onNoteCreated(data);
                } else {
                    view.onNoteCreateFailed(data);
                }
            }

            @Override
            public void onReject(ErrorNoteDetailResponseData data) {
                // A rejection always reports null, so the view cannot tell it apart from a null
                // accepted response.
                view.onNoteCreateFailed(null);
            }
        });
    }

    @Override
    public void uploadImages(final List<WrongTopicTagsBean.Types> tagTypes, List<File> inputFiles) {

        // Upload bypasses the model field; the tag types are captured only to be handed back in
        // either callback.
        final FileUploadModel fileUploadModel = new FileUploadModel();
        fileUploadModel.uploadFiles(null, "wrong_topic", "IMAGE", inputFiles, new Callback<ErrorNoteUploadedFile>() {
            @Override
            public void onAccept(ErrorNoteUploadedFile data) {
                view.onImagesUploaded(tagTypes, data);
            }

            @Override
            public void onReject(ErrorNoteUploadedFile data) {
                view.onImagesUploadFailed(tagTypes, data);
            }
        });
    }

    @Override
    public void loadTags() {
        model.fetchTags(new Callback<WrongTopicTagsBean>() {
            @Override
            public void onAccept(WrongTopicTagsBean data) {
                // Unlike note and location loading, there is no null or rpco check here, so the
                // view receives null or failed beans as loaded.
                view.onTagsLoaded(data);
            }

            @Override
            public void onReject(WrongTopicTagsBean data) {
                view.onTagsFailed(data);
            }
        });
    }

    @Override
    public void loadLocation(String deviceId) {
        model.fetchLocation(deviceId, new Callback<WrongTopicLocationBean>() {
            @Override
            public void onAccept(WrongTopicLocationBean data) {
                // Checks the rpbd field directly, where note creation calls getRpbd().
                if (data != null && data.rpco == 200 && data.rpbd != null) {
                    view.onLocationLoaded(data);
                } else {
                    view.onLocationFailed(data);
                }
            }

            @Override
            public void onReject(WrongTopicLocationBean data) {
                view.onLocationFailed(null);
            }
        });
    }
}
