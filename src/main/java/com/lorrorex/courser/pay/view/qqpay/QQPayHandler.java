/*
 * Starts a QQ wallet payment from a given activity. The constructor obtains an open API instance
 * for that activity and the app ID. isSupported asks whether mobile QQ is installed and supports
 * the "pay" API. startPay copies a QQPayParams request into a PayApi and executes it only if the
 * PayApi's own parameter check passes. Every rejected request is only logged, and the caller gets
 * no result.
 */
package com.lorrorex.courser.pay.view.qqpay;

import android.app.Activity;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayRequest;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * QQ钱包
 */
public class QQPayHandler implements PayChannel {

    /**
     * Log tag used for both error messages in startPay.
     */
    private static final String TAG = "b";
    // 应用唯一标识
    private static final String APP_ID = AppConfig.QQ_APP_ID;
    // 回调Scheme
    private static final String CALLBACK_SCHEME = "qwalletYOUR_QQ_APP_ID";

    /**
     * Bound to the activity passed to the constructor for the handler's whole life.
     */
    private final IOpenApi openApi;
    private Activity activity;

    public QQPayHandler(Activity activity) {
        this.activity = activity;
        this.openApi = OpenApiFactory.getInstance(this.activity, APP_ID);
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    @Override
    public boolean isSupported() {
        // Both checks must pass; if either fails, this returns false.
        return openApi.isMobileQQSupportApi("pay") && openApi.isMobileQQInstalled();
    }

    @Override
    public void startPay(PayRequest payRequest) {
        // Any other PayRequest type only produces a log line, and no payment starts.
        if (payRequest instanceof QQPayParams) {
            QQPayParams qqPayParams = (QQPayParams) payRequest;

            final PayApi payApi = new PayApi();
            payApi.appId = qqPayParams.getAppId();
            payApi.serialNumber = qqPayParams.getSerialNumber();// 支付单号
            // The callback scheme always comes from the constant, never from the request
            // parameters.
            payApi.callbackScheme = CALLBACK_SCHEME; // 回调URL Scheme
            payApi.tokenId = qqPayParams.getTokenId();
            payApi.pubAcc = qqPayParams.getPubAcc();// 公众号
            payApi.pubAccHint = qqPayParams.getPubAccHint();// 公众号校验结果串
            payApi.nonce = qqPayParams.getNonce();// 随机字符串
            payApi.timeStamp = qqPayParams.getTimeStamp();// 时间戳
            payApi.bargainorId = qqPayParams.getBargainorId();// 商户号
            payApi.sig = qqPayParams.getSig();// 请求sig
            payApi.sigType = qqPayParams.getSigType();
            // If the check fails, execApi is skipped and only an error is logged.
            if (payApi.checkParams()) {
                openApi.execApi(payApi); // 调用支付
            } else {
                MyLogger.e(TAG, "pay with pay api params");
            }
        } else {
            MyLogger.e(TAG, "pay with error params type");
        }
    }
}
