/*
 * Requests a QR code by formatting the given url into ApiUrls.goodsQrCode and executing a
 * GenericBeanRequest. The request is kept in a field so that cancel can stop it.
 */
package com.lorrorex.courser.share.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.qrcode.GenerateQrCodeResponse;
import com.lorrorex.courser.share.contract.QrCodeContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.Locale;

public class QrCodeModelImpl implements QrCodeContract.QrCodeModel {
    /**
     * Holds only the most recent request; calling generate again replaces it, so cancel stops only
     * the latest one.
     */
    private BaseRequest<GenerateQrCodeResponse> request;

    @Override
    public void generate(String url, final LoginCheckCallback<GenerateQrCodeResponse> callback) {
        // The url is substituted into the ApiUrls.goodsQrCode template with the device's default
        // Locale.
        String url1 = String.format(Locale.getDefault(), ApiUrls.goodsQrCode, url);
        request = new GenericBeanRequest<GenerateQrCodeResponse>(url1, GenerateQrCodeResponse.class).setTag(this).execute(callback);
    }

    @Override
    public void cancel() {
        // The null check covers cancel being called before generate has ever run.
        if (request != null) {
            request.cancel();
        }
    }
}
