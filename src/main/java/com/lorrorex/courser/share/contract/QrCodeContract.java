/*
 * Declares the QR code contract: the presenter turns a url into a QR code request, and the model
 * generates the code with a LoginCheckCallback and can cancel the pending request. The view shows
 * the returned url or an error.
 */
package com.lorrorex.courser.share.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.qrcode.GenerateQrCodeResponse;

public interface QrCodeContract {
    interface QrCodeModel extends BaseMarker {

        /**
         * Uses LoginCheckCallback rather than plain Callback.
         */
        void generate(String url, LoginCheckCallback<GenerateQrCodeResponse> callback);

        void cancel();

    }

    interface QrCodeView extends Tagged {

        void showQrCode(String url);

        void showError();
    }

    interface QrCodePresenter extends Loadable {
        void createQrCode(String url);
    }

}
