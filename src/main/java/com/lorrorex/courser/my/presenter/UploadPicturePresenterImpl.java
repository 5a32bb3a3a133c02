/*
 * Uploads one picture file through a PictureUploadRequest model and serves as the model's callback
 * itself. It turns the result into loading, picture or error calls on the view.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UpLoadPictureFileData;
import com.lorrorex.courser.my.contract.UploadPictureContract;
import com.lorrorex.courser.my.remote.PictureUploadRequest;

import java.io.File;

public class UploadPicturePresenterImpl implements Callback<UpLoadPictureFileData>, UploadPictureContract.UploadPicturePresenter {
    private UploadPictureContract.UploadPictureResultView view;
    private UploadPictureContract.UploadPictureModel model;

    public UploadPicturePresenterImpl(UploadPictureContract.UploadPictureResultView view) {
        this.view = view;
        this.model = new PictureUploadRequest();
    }


    @Override
    public void uploadPicture(File multipartFile) {
        if (view != null) {
            view.showLoading();
        }
        // this is passed as the callback, so the result arrives in onAccept or onReject below.
        model.requestUpload(multipartFile, this);
    }


    @Override
    public void onAccept(UpLoadPictureFileData data) {
        if (view != null) {
            view.hideLoading();
        }
        // Three outcomes: null data shows NoData, rpco 200 shows the picture, and any other code
        // shows Error with the server msg.
        if (data == null) {
            view.showError(BaseErrorView.ErrorType.NoData, null);
        } else if (data.rpco == 200) {
            view.showPicture(data);
        } else {
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void onReject(UpLoadPictureFileData data) {
        if (view != null) {
            view.hideLoading();
            // A rejection with null data only hides loading and shows no error.
            if (data != null) {
                view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.msg);
            }
        }
    }
}
