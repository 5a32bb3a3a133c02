/*
 * Receives the result of a QQ wallet payment and turns it into an app-wide event. The activity
 * hands its launching intent to the QQ open API, which calls back onOpenResponse. There the
 * response is mapped to a result type, message and serial number, posted as an OnPayResponseEvent
 * on the default EventBus, and the activity finishes. onNewIntent reuses the API object created in
 * onCreate, so it relies on onCreate having run first.
 */
package com.lorrorex.courser.pay.view.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * QQ钱包支付回调。
 */
public class QQPayCallbackActivity extends Activity implements IOpenApiListener {

    /**
     * Created in onCreate and used again without a null check in onNewIntent.
     */
    private IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, AppConfig.QQ_APP_ID);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the following getIntent() return the new intent rather
        // than the one that first started the activity.
        setIntent(intent);
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        String message = null;
        PayResponse payResponse = null;
        // FAIL stays the result for a null response, a response that is not a PayResponse, and any
        // unsuccessful code other than -1.
        PayResultType resultType = PayResultType.FAIL;
        String orderNo = null;
        if (null != baseResponse && baseResponse instanceof PayResponse) {
            payResponse = (PayResponse) baseResponse;
            if (payResponse.isSuccess()) {
                resultType = PayResultType.SUCCESS;
                // The serial number is only reported on success and is null in every other case.
                orderNo = payResponse.serialNumber;
            } else if (payResponse.retCode == -1) {
                // Only retCode -1 counts as a cancel; for example, retCode -2 keeps FAIL.
                resultType = PayResultType.CANCEL;
            }
        }
        // retMsg is passed on for any PayResponse, whether it succeeded or failed.
        if (null != payResponse) {
            message = payResponse.retMsg;
        }
        // The anonymous Runnable can only capture final locals, hence these copies.
        final String orderNoPost = orderNo;
        final PayResultType resultTypePost = resultType;
        final String messagePost = message;
        // The event is queued on the application's handler rather than posted inline from this
        // callback.
        CourserApplication.getHandler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(OnPayResponseEvent.build(resultTypePost, PayChannelType.QQWallet, messagePost, orderNoPost));
            }
        });
        // The activity closes after every response, whatever its result.
        finish();
    }

}
