/*
 * Opens the order confirmation page for product 1001 as a logged-in user and waits until the order
 * preview and the default address are rendered. It then checks both submit paths. Tapping pay with
 * the agreement box clear must send no create request. Tapping it with the box ticked must post
 * order/v1/create with the previewed total and the shown buyer, and must start PayActivity for the
 * same product.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.view.OrderConfirmActivity;
import com.lorrorex.courser.pay.view.PayActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class OrderConfirmActivityTest {

    @Before
    public void logIn() {
        P7Screens.logIn();
    }

    /** The order preview and the default address are shown; paying creates the order and opens the pay page. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void showsTheOrderAndSubmitsIt() throws Exception {
        ActivityNavigator.openOrderConfirm(RuntimeEnvironment.getApplication(), "1001", 0, null, null);
        final OrderConfirmActivity activity = P7Screens.startNext(OrderConfirmActivity.class);
        final TextView needPay = activity.findViewById(R.id.tvNeedPayPrice);
        final TextView addressName = activity.findViewById(R.id.buyer_name_text);
        // The page fills in from network answers handled on the main looper, so the check polls
        // until both the price text and the address block are visible instead of reading them
        // once.
        assertTrue("order not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥199".equals(needPay.getText().toString()) && activity.findViewById(R.id.address_info_layout_container).getVisibility() == android.view.View.VISIBLE;
            }
        }));
        assertEquals("张同学", addressName.getText().toString());
        assertEquals("资料包将在付款后3个工作日内发出", ((TextView) activity.findViewById(R.id.tvNote)).getText().toString());

        PhoneScreen.assertReachable(activity.findViewById(R.id.cbRead), activity.findViewById(R.id.btPay));
        // Without the agreement ticked nothing is submitted.
        P7Screens.tap(activity.findViewById(R.id.btPay));
        // lastRequest gives null for a path that was never requested, so this proves the unticked
        // tap sent nothing. The second tap on the same btPay goes through P7Screens.tap for the
        // same reason as the first.
        assertEquals(null, BackendServer.lastRequest("order/v1/create"));

        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("order/v1/create"));
        JSONObject body = new JSONObject(BackendServer.lastRequest("order/v1/create").getBody().readUtf8());
        // The request carries the amount as 19900 while the page shows ¥199, a factor of 100
        // between them.
        assertEquals(19900, body.getJSONObject("rqbd").getLong("tpa"));
        assertEquals("张同学", body.getJSONObject("rqbd").getJSONObject("exp").getString("nam"));

        PayActivity pay = P7Screens.startNext(PayActivity.class);
        assertEquals("1001", pay.getIntent().getStringExtra("prid"));
    }
}
