/*
 * Starts an Alipay payment from an AliPayParams order string on a background thread. The SDK's
 * result map is turned into PayResultData, its status code is mapped to a PayResultType by
 * toResultType, and the outcome is posted to EventBus on the main thread. Callers learn the result
 * only through that event.
 */
package com.lorrorex.courser.pay.view.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayRequest;
import com.lorrorex.courser.pay.view.PayResultData;
import com.lorrorex.courser.pay.view.PayResultType;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝：用服务端签好的订单串调起支付，结果以 OnPayResponseEvent 发出。
 */
public class AliPayProcessor implements PayChannel {

    private static final String TAG = "AliPay";

    /**
     * 支付宝结果码：成功、处理中、用户取消、网络出错、结果未知
     */
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_PROCESSING = "8000";
    public static final String STATUS_CANCEL = "6001";
    public static final String STATUS_NETWORK_ERROR = "6002";
    public static final String STATUS_UNKNOWN = "6004";

    private final Activity activity;
    /**
     * Lets the result event be posted on the main thread even though the payment runs on a worker
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPayProcessor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSupported() {
        // Returns true regardless of the device.
        return true;
    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    /**
     * PayTask blocks until the payment ends, so it runs off the main thread; the event is posted
     * on the main thread.
     */
    @Override
    public void startPay(PayRequest payRequest) {
        // Any other kind of request, null included, is only logged: no payment starts and no event
        // is posted.
        if (!(payRequest instanceof AliPayParams)) {
            MyLogger.e(TAG, "pay with error params type");
            return;
        }
        final String orderInfo = ((AliPayParams) payRequest).getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its loading view. This call blocks the
                // worker thread until the payment ends.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Any of the three keys missing from the map leaves that field null.
                final PayResultData data = new PayResultData(result.get("resultStatus"), result.get("memo"),
                        result.get("result"));
                // The code is mapped on the worker thread; only the event post goes to the main
                // thread.
                final PayResultType type = toResultType(data.resultStatus);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(OnPayResponseEvent.build(data, type, PayChannelType.AliPay, null));
                    }
                });
            }
        }, "alipay").start();
    }

    static PayResultType toResultType(String resultStatus) {
        // Examples: "9000" gives SUCCESS, "6001" CANCEL, "8000" and "6004" UNKNOWN. "6002", any
        // other code and null all give FAIL, because equals is called on the constant.
        if (STATUS_SUCCESS.equals(resultStatus)) {
            return PayResultType.SUCCESS;
        } else if (STATUS_CANCEL.equals(resultStatus)) {
            return PayResultType.CANCEL;
        } else if (STATUS_PROCESSING.equals(resultStatus) || STATUS_UNKNOWN.equals(resultStatus)) {
            return PayResultType.UNKNOWN;
        }
        return PayResultType.FAIL;
    }

    @Override
    public String getChannelName() {
        return "支付宝";
    }
}
