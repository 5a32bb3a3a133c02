/*
 * Uploads one image file to the collectionUcp address, attaching it under the field name file. The
 * parsed UpLoadPictureFileData is then passed to the caller's Callback.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.my.UpLoadPictureFileData;
import com.lorrorex.courser.my.contract.UploadPictureContract;

import java.io.File;

/**
 * 描述：【图片上传】
 */
public class PictureUploadRequest implements UploadPictureContract.UploadPictureModel {

    @Override
    public void requestUpload(File file, final Callback<UpLoadPictureFileData> callback) {
        //新建Request，传入CallBack
        String url = ApiUrls.collectionUcp;
        // The request is tagged with this object and has no parameters besides the file; accepted
        // and rejected results are forwarded unchanged.
        new ArrayRequest(url, UpLoadPictureFileData.class)
                .setTag(this)
                .addFile("file", file)
                .execute(new LoginCheckCallback<UpLoadPictureFileData>() {
                    @Override
                    public void handleAccept(UpLoadPictureFileData dataBean) {
                        callback.onAccept(dataBean);
                    }

                    @Override
                    public void handleReject(UpLoadPictureFileData dataBean) {
                        callback.onReject(dataBean);
                    }
                });
    }
}
