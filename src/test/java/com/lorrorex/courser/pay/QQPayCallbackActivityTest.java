/*
 * Starts a QQ wallet payment through PayViewFactory from a plain host activity. The SDK's scheme
 * call starts QQPayCallbackActivity, and the test reads the result that page posts on EventBus
 * before closing. The first payment takes the SDK's default answer. OpenApiFactory.setNextResponse
 * then sets the answer for the next payment, which must be reported as SUCCESS.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.qqpay.QQPayCallbackActivity;
import com.lorrorex.courser.pay.view.qqpay.QQPayParams;
import com.lorrorex.courser.pay.callback.PayViewFactory;
import com.lorrorex.launch.AppTestRunner;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** QQ wallet isn't here: its stand-in calls back the app's scheme with "cancelled", which the callback page reports. */
@RunWith(AppTestRunner.class)
public class QQPayCallbackActivityTest {

    private final P7Screens.PayResults results = new P7Screens.PayResults().register();

    @After
    public void close() {
        results.unregister();
        P7Screens.closeAll();
    }

    private PayResultType pay(Activity host) throws Exception {
        PayViewFactory.create(PayChannelType.QQWallet, host).startPay(new QQPayParams.Builder()
                .appId("1100000000").bargainorId("1900000001").tokenId("token-880005").nonce(12345L)
                .timeStamp(1767225600L).sig("sig").sigType("HMAC-SHA1").pubAcc("").pubAccHint("").serialNumber("880005").build());
        // The callback arrives as an intent with no component, so startNext resolves it through
        // the manifest's filters before building the activity.
        QQPayCallbackActivity callback = P7Screens.startNext(QQPayCallbackActivity.class);
        assertTrue(P7Screens.waitFor(() -> !results.events.isEmpty()));
        assertTrue(callback.isFinishing());
        return results.events.remove(0).getResultType();
    }

    @Test
    public void reportsTheWalletsAnswer() throws Exception {
        // A bare Activity is enough as the host, and the same host serves both payments.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(PayResultType.CANCEL, pay(host));
        OpenApiFactory.setNextResponse(0, "");
        assertEquals(PayResultType.SUCCESS, pay(host));
    }
}
