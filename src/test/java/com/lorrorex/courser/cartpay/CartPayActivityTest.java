/*
 * Opens the cart pay screen against the stub backend as a logged-in user. It checks what the
 * settled cart shows and what the pay request carries. Both tests start the same way: log in, open
 * the screen through ActivityNavigator, take the started activity from P7Screens, and wait for the
 * total. The second test then replaces the loaded cart by calling showCartProducts with a
 * zero-price answer. The pay request body is read back from BackendServer and parsed as JSON.
 */
package com.lorrorex.courser.cartpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartProductData;
import com.lorrorex.courser.cartpay.view.CartPayActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class CartPayActivityTest {

    @After
    public void close() {
        // Runs after every test, pass or fail, so screens opened by one test are dealt with before
        // the next.
        P7Screens.closeAll();
    }

    /** The settled cart with its promotion discount; paying sends the goods and the channel, and the unpaid answer closes the page. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void showsTheCartOrderAndPays() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openCartPay(RuntimeEnvironment.getApplication());
        final CartPayActivity activity = P7Screens.startNext(CartPayActivity.class);
        final TextView total = activity.findViewById(R.id.tvTotle);
        // The total is polled because it is filled from the backend answer. The test expects ¥358
        // for this cart.
        assertTrue("order not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥358".equals(total.getText().toString());
            }
        }));
        // tvBenefit shows the discount as the bare number 20, without the currency sign the total
        // has.
        assertEquals("20", ((TextView) activity.findViewById(R.id.tvBenefit)).getText().toString());
        assertTrue(((LinearLayout) activity.findViewById(R.id.llGoods)).getChildCount() > 0);

        PhoneScreen.assertReachable(activity.findViewById(R.id.llCoupon), activity.findViewById(R.id.cbRead), activity.findViewById(R.id.btPay));
        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        // The read box is ticked just before this tap, so the pay request awaited below follows a
        // ticked box.
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("cartop/v1/pay"));
        // Only the rqbd member of the request body is checked. The test never picks a channel, so
        // the ALI_PAY expected in pch is the screen's initial choice for this cart.
        JSONObject rqbd = new JSONObject(BackendServer.lastRequest("cartop/v1/pay").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("ALI_PAY", rqbd.getString("pch"));
        // Two entries in the prs of the first cpr group, the goods of the settled cart.
        assertEquals(2, rqbd.getJSONArray("cpr").getJSONObject(0).getJSONArray("prs").length());
        // The page is expected to close once the answer comes back. Finishing is polled, not
        // checked right after the request.
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    /** An order with nothing left to pay comes without a channel list; paying sends it as a balance payment. */
    @Test
    public void paysAnOrderWithoutChannels() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openCartPay(RuntimeEnvironment.getApplication());
        final CartPayActivity activity = P7Screens.startNext(CartPayActivity.class);
        final TextView total = activity.findViewById(R.id.tvTotle);
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "¥358".equals(total.getText().toString());
            }
        }));
        // Replaces the loaded answer directly on the screen: tpa, cub and fef are all 0, there is
        // one product with pri 0, and the JSON has no channel list.
        activity.showCartProducts(new Gson().fromJson("{\"rpco\":200,\"rpbd\":{\"tpa\":0,\"cub\":0,\"fef\":0,"
                + "\"cogs\":[{\"prs\":[{\"pid\":1002,\"cou\":1,\"pri\":0,\"nam\":\"高二数学体验课\"}]}]}}", CartProductData.class));

        ((CheckBox) activity.findViewById(R.id.cbRead)).setChecked(true);
        P7Screens.tap(activity.findViewById(R.id.btPay));
        assertTrue(P7Screens.waitForRequest("cartop/v1/pay"));
        JSONObject rqbd = new JSONObject(BackendServer.lastRequest("cartop/v1/pay").getBody().readUtf8()).getJSONObject("rqbd");
        // With nothing to pay and no channels, pch is BALANCE_PAY instead of the ALI_PAY the first
        // test sees.
        assertEquals("BALANCE_PAY", rqbd.getString("pch"));
    }
}
