/*
 * Starts the refund screen by its class with a maximum count, a creation time, an order id and a
 * tip text, then checks that the tip is shown. It also checks that the count cannot pass the
 * maximum and that a commit without a reason shows a toast and no dialog. With a reason, it
 * confirms the dialog and waits for the screen to finish. The request body's rqbd object is then
 * checked for the order id, the reason and a crt field. Every commit goes through clickCommit,
 * which first lets time pass on the main looper.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.RefundCommitActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 申请退款 (my package): nothing in the app opens this screen (ActivityNavigator.openRefundCommit
 * opens the cartpay one), so the test starts it by its class with the navigator's extras. The count stays within the order's limit, a reason is
 * required, and a confirmed refund is sent with the order and the reason.
 */
@RunWith(AppTestRunner.class)
public class RefundCommitActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void refundNeedsAReasonAndIsSent() throws Exception {
        // The maximum count is 2, so the add button below can raise the count only that far.
        RefundCommitActivity activity = MyPages.start(RefundCommitActivity.class,
                c -> c.startActivity(new Intent(c, RefundCommitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(RefundCommitActivity.EXTRA_MAX_NUMBER, 2)
                        .putExtra(RefundCommitActivity.EXTRA_CREATE_TIME, 1546300800000L)
                        .putExtra(RefundCommitActivity.EXTRA_ORDER_ID, 20190101003L)
                        .putExtra(RefundCommitActivity.EXTRA_TIP, "课程开课后不支持退款")));
        assertEquals("课程开课后不支持退款", ((TextView) activity.findViewById(R.id.tvNote)).getText().toString());

        // Three taps against a maximum of 2 show that the counter stops at the limit instead of
        // going to 3.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.order_buy_number_adjust_add).performClick();
        }
        assertEquals("2", ((TextView) activity.findViewById(R.id.order_buy_number_adjust_num_text)).getText().toString());

        // The reason field is still empty, so the commit must stop at the toast.
        clickCommit(activity);
        assertEquals("输入退款理由", MyPages.toastText());
        // No dialog has been shown in this test yet, so a null latest dialog proves the empty
        // reason never reached the confirmation.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.etRes)).setText("课程时间冲突");
        clickCommit(activity);
        // This button confirms the refund; the test then waits for the screen to close as proof
        // the apply request succeeded.
        ShadowDialog.getLatestDialog().findViewById(R.id.customer_dialog_bottom_left).performClick();
        MyPages.waitFor("the refund", activity::isFinishing);

        assertEquals("退款申请成功，请等待审核", MyPages.toastText());
        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("cartrefund/v1/apply").getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals(20190101003L, sent.get("oid").getAsLong());
        assertEquals("课程时间冲突", sent.get("rea").getAsString());
        // Only the presence of crt is checked, not its value.
        assertTrue(sent.has("crt"));
    }

    /**
     * Every commit in this test goes through here, the first one included.
     */
    private static void clickCommit(RefundCommitActivity activity) {
        // The button ignores a second tap within its repeat interval, as a user's taps are apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.btCommit).performClick();
    }
}
