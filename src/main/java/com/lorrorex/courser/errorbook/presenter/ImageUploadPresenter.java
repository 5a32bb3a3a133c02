/*
 * Uploads one chosen image: files of 1 MiB or more are compressed first, and the original is used
 * when compression returns nothing. The single-file list is sent to the model with the fixed
 * labels "wrong_topic" and "IMAGE". The uploading indicator is shown before the request and hidden
 * on failure or after a code-200 response, which also passes the first returned entry to the view.
 */
package com.lorrorex.courser.errorbook.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.ImageUploadedData;
import com.lorrorex.courser.errorbook.contract.ImageUploadContract;
import com.lorrorex.courser.errorbook.model.FileUploadModel;
import com.lorrorex.courser.errorbook.util.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 图片上传 Presenter
 */
public class ImageUploadPresenter implements ImageUploadContract.ImageFileView {
    /**
     * Each call to setImageFile starts this list afresh with the new file, and the list is passed to the upload.
     */
    private final ImageUploadContract.ImageUploadView view;
    /**
     * Performs the upload; created once in the constructor.
     */
    private final FileUploadModel model;
    /**
     * Replaced on every setImageFile call, so it holds at most one file, the one in the latest
     * upload.
     */
    private List<File> pendingFiles = new ArrayList<>();
    private static String TAG = "e";

    public ImageUploadPresenter(ImageUploadContract.ImageUploadView view) {
        this.view = view;
        model = new FileUploadModel();
    }

    /**
     * 图片初始化，压缩上传
     *
     * @param file 原始文件
     */
    @Override
    public void setImageFile(final File file) {
        // A null or missing file returns before the indicator is shown, so the view is left
        // unchanged.
        if (file == null || !file.exists()) {
            return;
        }
        view.showUploading();
        pendingFiles = new ArrayList<>();
        // 文件大于1M，压缩
        if (file.length() >= 1048576L) {
            File compressedFile = ImageCompressor.compressImage(file.getPath(), 30);
            pendingFiles.add(compressedFile != null ? compressedFile : file);
        } else {
            pendingFiles.add(file);
        }
        model.uploadFiles(null, "wrong_topic", "IMAGE", pendingFiles, new Callback<ErrorNoteUploadedFile>() {
            @Override
            public void onAccept(ErrorNoteUploadedFile data) {
                // A null response or a code other than 200 returns without hiding the uploading
                // indicator.
                if (data == null || 200 != data.rpco) {
                    return;
                }
                // Only the first returned entry is used.
                ImageUploadedData uploadData = data.getRpbd().get(0);
                view.showUploaded(uploadData);
                view.hideUploading();
            }

            @Override
            public void onReject(ErrorNoteUploadedFile data) {
                view.hideUploading();
                // With a null response the indicator is hidden but no toast is shown.
                if (data != null) {
                    String msg = data.msg;
                    view.showToast(msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void load() {

    }
}
