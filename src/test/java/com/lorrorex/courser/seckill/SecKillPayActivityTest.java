/*
 * Checks the flash-sale payment page. Each test logs in and starts the page with a product and
 * sale item id, then waits until ¥99 is shown. It checks the read box and taps pay, then reads the
 * pay channel from the rqbd object in the JSON body of the seckill/v1/op request. The first test
 * pays through "ALI_PAY" and waits for the page to finish. The second switches on the balance, so
 * nothing is left to pay and the channel is "BALANCE_PAY". Both tests run with PhoneScreen's
 * qualifiers.
 */
package com.lorrorex.courser.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.seckill.view.SecKillPayActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
public class SecKillPayActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The flash-sale order at its sale price; Alipay's stand-in answers unpaid and the page closes. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void paysTheFlashSaleUnpaid() throws Exception {
        // The flash-sale order page is opened as a logged-in user.
        P7Screens.logIn();
        // as SeckillDetailBottomView starts it
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SecKillPayActivity.class)
                .putExtra("prid", "1001").putExtra("itemid", 9001L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final SecKillPayActivity activity = P7Screens.startNext(SecKillPayActivity.class);
        final TextView needPay = activity.findViewById(R.id.tvNeedPayPrice);
        // The price text is set once the order answer arrives, so the test polls for the exact
        // string "¥99".
        assertTrue("order not shown", P7Screens.waitFor(() -> "¥99".equals(needPay.getText().toString())));

        // Both the read box and the pay button must be reachable on the configured phone screen
        // before they are used.
        PhoneScreen.assertReachable(activity.findViewById(R.id.cbRead), activity.findViewById(R.id.btPay));
        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("seckill/v1/op"));
        // The request body is parsed as JSON, and the pay fields are read from its "rqbd" object.
        JSONObject rqbd = new JSONObject(BackendServer.lastRequest("seckill/v1/op").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("ALI_PAY", rqbd.getString("pch"));
        // The page finishing after the unpaid answer is what completes this case.
        assertTrue(P7Screens.waitFor(activity::isFinishing));
    }

    /** A flash sale whose order answers no pay channels, paid wholly from the balance. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void paysFromTheBalanceWithoutChannels() throws Exception {
        P7Screens.logIn();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SecKillPayActivity.class)
                .putExtra("prid", "1002").putExtra("itemid", 9002L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        final SecKillPayActivity activity = P7Screens.startNext(SecKillPayActivity.class);
        final TextView needPay = activity.findViewById(R.id.tvNeedPayPrice);
        assertTrue("order not shown", P7Screens.waitFor(() -> "¥99".equals(needPay.getText().toString())));

        // Tapping the balance option makes the balance cover the whole ¥99.
        P7Screens.tap(activity.findViewById(R.id.cbRechargePay));
        // Checked right after the tap with no wait, so the amount due must drop to ¥0
        // synchronously.
        assertEquals("¥0", needPay.getText().toString());
        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("seckill/v1/op"));
        JSONObject rqbd = new JSONObject(BackendServer.lastRequest("seckill/v1/op").getBody().readUtf8()).getJSONObject("rqbd");
        // With nothing left to pay, the order is sent with the balance as its channel.
        assertEquals("BALANCE_PAY", rqbd.getString("pch"));
    }
}

