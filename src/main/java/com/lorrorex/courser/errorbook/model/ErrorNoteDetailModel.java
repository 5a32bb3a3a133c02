/*
 * Wraps the server calls behind one error-note detail screen: fetching a note, changing a topic's
 * question, and uploading image files through a shared FileUploadModel. The fetch and the edit
 * each keep their latest request in a field and cancel it before starting another of the same
 * kind. Responses come back through LoginCheckCallback and are narrowed by a success check before
 * they reach the caller's Callback. reloadDetail only cancels the fetch and any upload; it does
 * not start a new request.
 */
package com.lorrorex.courser.errorbook.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.BeanRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEditContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.io.File;
import java.util.List;

public class ErrorNoteDetailModel implements ErrorNoteEditContract.ImagePresenter {
    /**
     * Holds the most recent fetch so that the next fetch or reloadDetail can cancel it.
     */
    private BaseRequest detailRequest;
    private BaseRequest editRequest;
    /**
     * Created eagerly and reused, so a new upload cancels the previous one inside FileUploadModel.
     */
    private FileUploadModel fileUploadModel = new FileUploadModel();

    @Override
    public void fetchDetail(String id, Callback<ErrorNoteDetailResponseData> callback) {
        // Cancels any earlier fetch still referenced here before the field is overwritten and the
        // reference is lost.
        if (detailRequest != null) detailRequest.cancel();
        String url = String.format(ApiUrls.wrongTopicV2Item, id);
        detailRequest = new GenericBeanRequest<>(url, ErrorNoteDetailResponseData.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteDetailResponseData) t);
                    }

                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteDetailResponseData) t);
                    }

                    // A transport success is not enough: a null body, or one whose isSuccess() is
                    // false, goes to onReject, so a reply with isSuccess() false ends in
                    // callback.onReject(data).
                    public void handleSuccess(ErrorNoteDetailResponseData data) {
                        if (data != null && data.isSuccess()) {
                            callback.onAccept(data);
                        } else {
                            callback.onReject(data);
                        }
                    }

                    // Forwards the body unchanged, which may be null, so callers must null-check
                    // in onReject.
                    public void handleError(ErrorNoteDetailResponseData data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void reloadDetail() {
        // Leaves editRequest running; only the fetch and the upload are cancelled.
        if (detailRequest != null) detailRequest.cancel();
        fileUploadModel.cancel();
    }

    @Override
    public void uploadFiles(List<File> files, Callback<ErrorNoteUploadedFile> callback) {
        // Passing null as id means the upload carries no "aeid" parameter.
        fileUploadModel.uploadFiles(null, FileUploadModel.TYPE_WRONG_TOPIC, FileUploadModel.TYPE_IMAGE, files, callback);
    }

    @Override
    public void updateDetail(String topicId, String question, Callback<ErrorNoteDetailResponseData> callback) {
        if (editRequest != null) editRequest.cancel();
        // The topic id and the question text are both placed into the URL template, and no body is
        // set.
        String format = String.format(ApiUrls.wrongTopicQuestion, topicId, question);
        editRequest = new BeanRequest(format, ErrorNoteDetailResponseData.class)
                .setTag(this)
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
                        if (data != null && data.isSuccess()) {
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
}
