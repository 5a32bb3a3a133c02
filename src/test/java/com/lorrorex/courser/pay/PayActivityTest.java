/*
 * Covers the pay page for a logged-in user. openAndPay opens it for product 1001, waits for the
 * ¥199 price, ticks the agreement, taps pay and checks the op/v1/pay body for channel and amount.
 * The two payment tests differ only in what PayTask is told to answer next, and they check whether
 * a pay/v1/success request follows. The third test drives the price with special-coupon events on
 * EventBus to hide and show the channel list.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.pay.SelectSpecialDiscountEvent;
import com.lorrorex.courser.pay.view.PayActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class PayActivityTest {

    @Before
    public void logIn() {
        P7Screens.logIn();
        // Without this, a pay/v1/success request recorded by an earlier test would make the null
        // check in anUnpaidAnswerClosesThePage fail.
        BackendServer.clearRequests();
    }

    @After
    public void close() {
        P7Screens.closeAll();
    }

    private PayActivity openAndPay() throws Exception {
        ActivityNavigator.openPay(RuntimeEnvironment.getApplication(), "1001", 0, null, null, null);
        final PayActivity activity = P7Screens.startNext(PayActivity.class);
        final TextView needPay = activity.findViewById(R.id.tvNeedPayPrice);
        assertTrue("order not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥199".equals(needPay.getText().toString());
            }
        }));
        // Two channels are listed, and the test never picks one. The ALI_PAY checked below is
        // therefore the page's default selection.
        assertEquals(2, ((ListView) activity.findViewById(R.id.payChannelList)).getAdapter().getCount());
        PhoneScreen.assertReachable(activity.findViewById(R.id.cbRead), activity.findViewById(R.id.btPay), activity.findViewById(R.id.payChannelList));
        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("op/v1/pay"));
        JSONObject body = new JSONObject(BackendServer.lastRequest("op/v1/pay").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("ALI_PAY", body.getString("pch"));
        assertEquals(19900, body.getLong("tpa"));
        return activity;
    }

    /** Alipay isn't here: the stand-in answers "cancelled", the page closes and no paid result is fetched. */
    @Test
    public void anUnpaidAnswerClosesThePage() throws Exception {
        final PayActivity activity = openAndPay();
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // Because the before-step cleared the record, a null here means this test's answer led to
        // no paid-result request.
        assertNull(BackendServer.lastRequest("pay/v1/success"));
    }

    /** A test sets the next Alipay answer paid: the page fetches the order's paid result. */
    @Test
    public void aPaidAnswerFetchesThePaidResult() throws Exception {
        // This is set before openAndPay, because the pay tap inside it is what asks PayTask for
        // its answer.
        PayTask.setNextResultStatus("9000");
        final PayActivity activity = openAndPay();
        assertTrue(P7Screens.waitForRequest("pay/v1/success"));
        // The test never supplies order id 880001, so the page takes the oi value from the pay
        // flow's own answers.
        assertEquals("880001", BackendServer.lastRequest("pay/v1/success").getRequestUrl().queryParameter("oi"));
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The page has finished itself, but only closeAll drives it through destroy, so it is not
        // destroyed yet.
        assertFalse(activity.isDestroyed());
    }

    /** Special coupons that covered the price, chosen again to cover none of it, show the pay channels again. */
    @Test
    public void channelsShowAgainWhenSpecialCouponsNoLongerCoverThePrice() throws Exception {
        ActivityNavigator.openPay(RuntimeEnvironment.getApplication(), "1002", 0, null, null, null);
        final PayActivity activity = P7Screens.startNext(PayActivity.class);
        final TextView needPay = activity.findViewById(R.id.tvNeedPayPrice);
        assertTrue("order not shown", P7Screens.waitFor(() -> "¥199".equals(needPay.getText().toString())));
        CouponBean whole = new CouponBean();
        whole.setCouponFaceValue(19900);
        // One coupon worth 19900 covers the whole ¥199, so nothing is left to pay and the channel
        // list is hidden. The check follows the post with no looper idling, so the page handles
        // the event during post on this thread.
        EventBus.getDefault().post(SelectSpecialDiscountEvent.build(new ArrayList<>(Collections.singletonList(whole))));
        assertEquals(View.GONE, activity.findViewById(R.id.llPayChannel).getVisibility());

        // An empty list removes every special coupon, so the price goes back to 19900, shown as
        // ¥199, and the channels show again.
        EventBus.getDefault().post(SelectSpecialDiscountEvent.build(new ArrayList<CouponBean>()));
        assertEquals("¥199", needPay.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPayChannel).getVisibility());
    }
}
