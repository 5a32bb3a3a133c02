/*
 * Sends edits of one error note to the server: saving the whole note, deleting screenshots in a
 * batch or one at a time, and uploading images. Each kind of request has its own field, and a new
 * call cancels the previous one of that kind, while loadInitialData cancels all of them and any
 * upload without starting anything. Request bodies are built by a Gson limited to @Expose fields.
 * Results reach the caller's Callback only after a success check, and that check is stricter for
 * the save and the batch delete, which also need a payload.
 */
package com.lorrorex.courser.errorbook.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.network.DeleteRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDeleteScreenPicBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ScreenShotInNoteDetail;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.io.File;
import java.util.List;

public class ErrorNoteEditModel implements ErrorNoteEditContract.EditDataPresenter {
    public static final String TAG = "ErrorNoteEditModel";
    private BaseRequest saveRequest;
    private BaseRequest deleteScreenShotRequest;
    private BaseRequest deleteScreenPicRequest;
    private Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Stays null until the first uploadImages call, which is why loadInitialData null-checks it.
     */
    private FileUploadModel fileUploadModel;

    @Override
    public void saveNoteDetail(ErrorNoteDetailData requestBean, Callback<ErrorNoteDetailResponseData> callback) {
        if (saveRequest != null) saveRequest.cancel();
        // The topic id from the bean picks the URL, and the whole bean (its @Expose fields)
        // becomes the JSON body.
        String format = String.format(ApiUrls.wrongTopicV2Detail, requestBean.getTopicId());
        saveRequest = new BeanRequest(format, ErrorNoteDetailResponseData.class)
                .setTag(this)
                .setContent(gson.toJson(requestBean))
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteDetailResponseData) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteDetailResponseData) t);
                    }

                    public void handleSuccess(ErrorNoteDetailResponseData data) {
                        // Needs a non-null getRpbd() as well, so a success flag with no payload is
                        // passed to onReject.
                        if (data != null && data.isSuccess() && data.getRpbd() != null) {
                            callback.onAccept(data);
                        } else {
                            callback.onReject(data);
                        }
                    }

                    public void handleError(ErrorNoteDetailResponseData data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void deleteScreenShots(String questionId, List<ScreenShotInNoteDetail> screenShots, Callback<ErrorNoteDeleteScreenPicBean> callback) {
        // Batch path: the screenshot list is sent as a JSON array body, and an empty list sends
        // "[]".
        if (deleteScreenShotRequest != null) deleteScreenShotRequest.cancel();
        String url = String.format(ApiUrls.wrongTopicScreenshots,
                questionId);
        deleteScreenShotRequest = new BeanRequest(url, ErrorNoteDeleteScreenPicBean.class)
                .setTag(this)
                .setContent(gson.toJson(screenShots))
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteDeleteScreenPicBean) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteDeleteScreenPicBean) t);
                    }

                    public void handleSuccess(ErrorNoteDeleteScreenPicBean bean) {
                        // Like the save, the batch delete needs a payload to count as accepted.
                        if (bean != null && bean.isSuccess() && bean.getRpbd() != null) {
                            callback.onAccept(bean);
                        } else {
                            callback.onReject(bean);
                        }
                    }

                    public void handleError(ErrorNoteDeleteScreenPicBean bean) {
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void deleteScreenShot(String questionId, String screenshotId,
                                 Callback<ErrorNoteDeleteScreenPicBean> callback) {
        // Single-item path: both ids go into the URL of a DeleteRequest and no body is sent.
        if (deleteScreenPicRequest != null) deleteScreenPicRequest.cancel();
        String url = String.format(ApiUrls.wrongTopicScreenshot,
                questionId, screenshotId);
        deleteScreenPicRequest = new DeleteRequest(url, ErrorNoteDeleteScreenPicBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteDeleteScreenPicBean) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteDeleteScreenPicBean) t);
                    }

                    public void handleSuccess(ErrorNoteDeleteScreenPicBean bean) {
                        // Unlike the batch delete, no getRpbd() check is made, so isSuccess()
                        // alone decides.
                        if (bean != null && bean.isSuccess()) {
                            callback.onAccept(bean);
                        } else {
                            callback.onReject(bean);
                        }
                    }

                    public void handleError(ErrorNoteDeleteScreenPicBean bean) {
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void uploadImages(List<File> files, Callback<ErrorNoteUploadedFile> callback) {
        // Created on first use and reused afterwards, so later uploads cancel earlier ones.
        if (fileUploadModel == null) fileUploadModel = new FileUploadModel();
        fileUploadModel.uploadFiles(null, FileUploadModel.TYPE_WRONG_TOPIC, FileUploadModel.TYPE_IMAGE, files, callback);
    }

    @Override
    public void loadInitialData() {
        // Cancels the three request kinds and any upload; no data is loaded here.
        if (saveRequest != null) saveRequest.cancel();
        if (deleteScreenShotRequest != null) deleteScreenShotRequest.cancel();
        if (deleteScreenPicRequest != null) deleteScreenPicRequest.cancel();
        if (fileUploadModel != null) fileUploadModel.cancel();
    }
}
