/*
 * Opens the parent QR-pay page with both order ids and QR images, switches it to the Alipay tab
 * and presses the paid button. The backend's check answers that the order is not paid yet, so the
 * page must only show its wait toast, stay open and post nothing. Leaving through the header's
 * back control then finishes the page and posts a CANCEL result, which the registered PayResults
 * collects.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.parentpay.ParentPayActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A parent pays by QR code: the page shows the amount; "paid" asks the backend, which answers unpaid. */
@RunWith(AppTestRunner.class)
public class ParentPayActivityTest {

    private final P7Screens.PayResults results = new P7Screens.PayResults().register();

    @After
    public void close() {
        results.unregister();
        P7Screens.closeAll();
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void showsTheAmountAndChecksThePayment() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openParentPay(RuntimeEnvironment.getApplication(), "ali-880001", "wx-880001", "", "",
                "高二数学复习资料包", 19900, "https://example.com/qr/ali-880001.png", "https://example.com/qr/wx-880001.png");
        ParentPayActivity activity = P7Screens.startNext(ParentPayActivity.class);
        // The amount is passed in as 19900 and shown as 199, a factor of 100, with no decimals
        // shown.
        assertEquals("199", ((TextView) activity.findViewById(R.id.tv_pay_money_count)).getText().toString());

        // the second title, tapped, switches to Alipay: its text, no share to WeChat, its order checked
        View aliTitle = ((ViewGroup) activity.findViewById(R.id.page_title_bar_container)).getChildAt(1);
        PhoneScreen.assertReachable(aliTitle, activity.findViewById(R.id.btn_pay_success));
        aliTitle.performClick();
        assertEquals(activity.getString(R.string.parent_pay_plat_ali_desc), ((TextView) activity.findViewById(R.id.tv_pay_plat_desc)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_pay_plat).getVisibility());

        activity.findViewById(R.id.btn_pay_success).performClick();
        assertTrue(P7Screens.waitForRequest("cartpay/v1/check"));
        String checked = new JSONObject(BackendServer.lastRequest("cartpay/v1/check").getBody().readUtf8()).getString("rqbd");
        // The check body is read as a string and must end with the Alipay order id. That shows the
        // tab switch changed which order is checked.
        assertTrue(checked, checked.endsWith("ali-880001"));
        // The toast appears only after the check's answer is handled on the main looper, so the
        // test polls for it instead of reading it right after the request.
        assertTrue(P7Screens.waitFor(() -> activity.getString(R.string.parent_pay_please_wait).equals(MyPages.toastText())));
        assertFalse("an unpaid order must not close the page", activity.isFinishing());
        assertTrue(results.events.isEmpty());

        activity.findViewById(R.id.header_bar_left).performClick();
        assertTrue(activity.isFinishing());
        // events was empty just before the back tap and is read here without waiting, so the
        // single CANCEL event is the one posted during the click itself.
        assertEquals(PayResultType.CANCEL, results.events.get(0).getResultType());
    }
}
