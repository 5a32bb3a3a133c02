/*
 * Declares uploading a picture file, with the model answering with UpLoadPictureFileData through a
 * Callback. Two view roles exist: one shows loading, the picture or a typed error, and the other
 * only an error or a message as any Object, so an implementation can report through either.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UpLoadPictureFileData;

import java.io.File;

public interface UploadPictureContract {

    interface UploadPictureResultView {


        void showLoading();

        void hideLoading();

        void showPicture(UpLoadPictureFileData pictureFileData);

        void showError(BaseErrorView.ErrorType type, Object errorMessage);
    }

    interface UploadPicturePresenter {

        void uploadPicture(File file);
    }

    interface UploadPictureErrorView {

        void showError(Object errorMessage);

        void showMessage(Object message);
    }

    interface UploadPictureModel {

        void requestUpload(File file, Callback<UpLoadPictureFileData> callback);

    }
}
