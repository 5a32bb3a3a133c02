/*
 * Uploads a list of files to the file service with group and type parameters and reports the
 * parsed ErrorNoteUploadedFile to an optional callback. Each instance keeps one request and
 * cancels it when a new upload starts or when cancel() is called, so models holding separate
 * instances do not cancel each other's uploads. Upload errors are passed to the base callback and
 * also logged.
 */
package com.lorrorex.courser.errorbook.model;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploadModel {
    /**
     * Sent as the "gn" parameter by both error-note models.
     */
    public static final String TYPE_WRONG_TOPIC = "wrong_topic";

    /**
     * Both marker annotations have source retention and no members, so the compiler does not
     * restrict which strings are passed for gn or type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GNDef {
    }

    public static final String TYPE_IMAGE = "IMAGE";
    /**
     * Values are sent exactly as written, and this one is lowercase while the other types are
     * uppercase.
     */
    public static final String TYPE_ANSWER = "answer";
    public static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_VIDEO = "VIDEO";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
    }

    /**
     * One upload at a time per instance; a new uploadFiles call cancels this one.
     */
    private BaseRequest request;

    public void uploadFiles(String id, @GNDef String gn, @FileType String type, List<File> files,
                            Callback<ErrorNoteUploadedFile> callback) {
        if (request != null) request.cancel();
        Map<String, String> params = new HashMap<>();
        // "aeid" is added only for a non-empty id, so null or "" leaves it out, while "gn" and
        // "type" are put every time.
        if (!TextUtils.isEmpty(id)) params.put("aeid", id);
        params.put("gn", gn);
        params.put("type", type);
        // All files go under the single field name "files", next to the string parameters.
        request = new ArrayRequest(ApiUrls.fsUpload, ErrorNoteUploadedFile.class)
                .setTag(this)
                .addParams(params)
                .addFiles("files", files)
                .execute(new LoginCheckCallback() {
                    // LoginCheckCallback reports results through onAccept and failures through onReject
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteUploadedFile) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteUploadedFile) t);
                    }

                    public void handleSuccess(ErrorNoteUploadedFile errorNoteUploadedFile) {
                        if (callback != null) {
                            // Needs a success flag and a non-null getRpbd() payload; otherwise the
                            // body, possibly null, goes to onReject.
                            if (errorNoteUploadedFile != null && errorNoteUploadedFile.isSuccess()
                                    && errorNoteUploadedFile.getRpbd() != null) {
                                callback.onAccept(errorNoteUploadedFile);
                            } else {
                                callback.onReject(errorNoteUploadedFile);
                            }
                        }
                    }

                    public void handleError(ErrorNoteUploadedFile errorNoteUploadedFile) {
                        if (callback != null) callback.onReject(errorNoteUploadedFile);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Progress error) {
                        // The superclass handling runs first, and the Progress is logged under
                        // "FileOssUpload" only when it is non-null.
                        super.onError(error);
                        if (error != null)
                            MyLogger.d("FileOssUpload", error.toString());
                    }
                });
    }

    public void cancel() {
        // The field is left set after cancelling, so a later cancel() or upload calls cancel() on
        // the same request again.
        if (request != null) request.cancel();
    }
}
