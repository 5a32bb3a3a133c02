/*
 * Builds QR codes for share urls. createQrCode URL-encodes the url, asks QrCodeModelImpl to
 * generate a code, and tells the view to show the resulting url or an error. createQrCodeForUser
 * first routes the url through appendParams, which adds optional GPS values and the logged-in
 * user's region as query parameters before calling createQrCode. load cancels the model's pending
 * request.
 */
package com.lorrorex.courser.share.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.qrcode.GenerateQrCodeResponse;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.share.contract.QrCodeContract;
import com.lorrorex.courser.share.model.QrCodeModelImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QrCodePresenterImpl implements QrCodeContract.QrCodePresenter {

    /**
     * The model is always created in the constructor as a QrCodeModelImpl.
     */
    private QrCodeContract.QrCodeModel model;
    private QrCodeContract.QrCodeView view;
    private Context context;
    public QrCodePresenterImpl(QrCodeContract.QrCodeView view,Context context) {
        this.view = view;
        this.model = new QrCodeModelImpl();
        this.context =context;
    }

    @Override
    public void createQrCode(String url) {
        MyLogger.e("aaaaaa","uuuurl=="+url);
        String urlEncode = null;
        try {
            // Encoding turns the whole url into a single value that can sit inside the goodsQrCode
            // template, for example "?" becomes "%3F". UTF-8 is a charset every Java platform must
            // support.
            urlEncode = URLEncoder.encode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        model.generate(urlEncode, new LoginCheckCallback() {
            @Override
            public void onAccept(Object o) {
                handleResponse((GenerateQrCodeResponse) o);
            }

            @Override
            public void onReject(Object o) {
                handleError((GenerateQrCodeResponse) o);
            }
            public void handleResponse(GenerateQrCodeResponse response) {
                // Only a non-null response whose isSuccess is true reaches showQrCode, which
                // receives the response's rpbd value; any other accepted response shows an error.
                if (response != null && response.isSuccess()) {
                    view.showQrCode(response.getRpbd());
                } else {
                    view.showError();
                }
            }

            // A rejected request always shows an error, whatever the response holds.
            public void handleError(GenerateQrCodeResponse response) {
                view.showError();
            }
        });
    }

    /**
     * Passes no location info, so only the region parameter can be added, and only when the user
     * is logged in.
     */
    public void createQrCodeForUser(String url) {
        appendParams(null, url);
    }

    // Appends location and user region query parameters before generating the code
    private void appendParams(LocationHelper.LocationInfo info, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String adCode = null, cityCode = null, longitude = null, latitude = null, reg = null;
        // With null info, all four GPS values stay null and are skipped below.
        if (info != null) {
            adCode = info.adCode;
            cityCode = info.cityCode;
            longitude = String.valueOf(info.longitude);
            latitude = String.valueOf(info.latitude);
        }

        if (Session.initInstance().isLogin()) {
            UserInfoDetail infoDetail = Session.initInstance().getUserInfo();
            if (infoDetail != null) {
                // A positive region takes precedence; otherwise reg is used, so region 0 with reg
                // 5 yields "5".
                if (infoDetail.region > 0) {
                    reg = String.valueOf(infoDetail.region);
                } else {
                    reg = String.valueOf(infoDetail.reg);
                }
            }
        }

        // Each parameter is appended only when non-empty, so missing values add nothing to the
        // url.
        if (!TextUtils.isEmpty(adCode)) {
            builder.appendQueryParameter("gpsAdCode", adCode);
        }

        if (!TextUtils.isEmpty(cityCode)) {
            builder.appendQueryParameter("gpsCityCode", cityCode);
        }

        if (!TextUtils.isEmpty(longitude)) {
            builder.appendQueryParameter("gpsLongitude", longitude);
        }

        if (!TextUtils.isEmpty(latitude)) {
            builder.appendQueryParameter("gpsLatitude", latitude);
        }

        if (!TextUtils.isEmpty(reg)) {
            builder.appendQueryParameter("reg", reg);
        }

        // Existing query parameters are kept, for example "p?id=1" with reg 3 becomes
        // "p?id=1&reg=3".
        Uri uri = builder.build();
        // The url with parameters appended still goes through createQrCode, so it is URL-encoded
        // as a whole.
        createQrCode(uri.toString());
    }

    /**
     * load does not fetch anything; it only cancels a generate request that is still in flight.
     */
    @Override
    public void load() {
        if (model != null) {
            model.cancel();
        }
    }
}
