/*
 * Exercises the cart order detail page and the refund form against the stub backend. Each test
 * logs in first and closes every screen after. The page is opened by order id 880002 and counts as
 * loaded once the text 待发货 appears in its window. shownWith then pushes a second answer, built by
 * answer, through showOrderDetail. This lets groups and tracking records be tested with JSON the
 * test chooses. The refund tests read refund/v1/commit back from BackendServer to see whether it
 * was sent and with which fields.
 */
package com.lorrorex.courser.cartpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;
import com.lorrorex.courser.cartpay.view.OrderDetailActivity;
import com.lorrorex.courser.cartpay.view.RefundCommitActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.ExpressItemView;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The cart order's detail page and the refund request it leads to. */
@RunWith(AppTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void logIn() {
        P7Screens.logIn();
    }

    @After
    public void close() {
        P7Screens.closeAll();
    }

    @Test
    public void showsTheOrderAndOpensTheRefund() throws Exception {
        // The id given here must reach the find request as its oi query parameter, as checked
        // below.
        ActivityNavigator.openOrderDetail(RuntimeEnvironment.getApplication(), 880002);
        final OrderDetailActivity activity = P7Screens.startNext(OrderDetailActivity.class);
        // The status text shows the loaded order has been drawn. Waiting for it keeps the refund
        // button from being read before the answer arrives.
        assertTrue("order not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return P7Screens.findText(activity.getWindow().getDecorView(), "待发货") != null;
            }
        }));
        assertEquals("880002", BackendServer.lastRequest("cartorder/v1/find").getRequestUrl().queryParameter("oi"));
        View refund = activity.findViewById(R.id.btRefund);
        assertEquals(View.VISIBLE, refund.getVisibility());

        refund.performClick();
        Intent intent = P7Screens.nextStarted(activity);
        assertEquals(RefundCommitActivity.class.getName(), intent.getComponent().getClassName());
        // The extras come from the loaded order: its id as a long, and a max count of 2 that this
        // test never sets itself.
        assertEquals(880002L, intent.getLongExtra(RefundCommitActivity.KEY_ORDER_ID, 0));
        assertEquals(2, intent.getIntExtra(RefundCommitActivity.KEY_MAX_COUNT, 0));
    }

    /** A refund needs a reason; with one, and confirmed, it is sent and the page closes. */
    @Test
    public void refundNeedsAReasonAndIsSent() throws Exception {
        // Opens the form directly with order id 880002 and an empty last argument, without going
        // through the detail page.
        ActivityNavigator.openRefundCommit(RuntimeEnvironment.getApplication(), 2, 1767221000000L, 880002, "");
        final RefundCommitActivity activity = P7Screens.startNext(RefundCommitActivity.class);
        // This first tap is made with no reason typed.
        P7Screens.tap(activity.findViewById(R.id.btCommit));
        // A condition that is never true makes waitFor a plain pause of 200. It gives the form
        // time to send a request; the result is ignored.
        P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, 200);
        // No commit request was made, so the empty reason stopped the send before any network
        // call.
        assertEquals(null, BackendServer.lastRequest("refund/v1/commit"));

        ((EditText) activity.findViewById(R.id.etRes)).setText("课程时间与学校安排冲突");
        P7Screens.tap(activity.findViewById(R.id.btCommit));
        // The tap opens a confirmation dialog, and the request is awaited only after its confirm
        // button is pressed.
        P7Screens.tapInLatestDialog("确认退款");
        assertTrue(P7Screens.waitForRequest("refund/v1/commit"));
        JSONObject rqbd = new JSONObject(BackendServer.lastRequest("refund/v1/commit").getBody().readUtf8()).getJSONObject("rqbd");
        // The typed reason is sent in rea, and the order id in oid as a number.
        assertEquals("课程时间与学校安排冲突", rqbd.getString("rea"));
        assertEquals(880002L, rqbd.getLong("oid"));
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    /** The order page after its load, then given this answer (shipped, one tracking record, these groups). */
    private static OrderDetailActivity shownWith(String groups) throws Exception {
        // Waits for the normal load first, so the stubbed answer cannot arrive after the test's
        // own answer and replace it.
        ActivityNavigator.openOrderDetail(RuntimeEnvironment.getApplication(), 880002);
        final OrderDetailActivity activity = P7Screens.startNext(OrderDetailActivity.class);
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return P7Screens.findText(activity.getWindow().getDecorView(), "待发货") != null;
            }
        }));
        // The test's answer is shown on top of the one already loaded. The reload test builds on
        // this.
        activity.showOrderDetail(answer(groups));
        return activity;
    }

    private static CartPayOrderDetailBean answer(String groups) {
        // Fixed order 880002 with ors 5, an empty pri and one exp record, SF1001. The given string
        // is spliced in as cogs, so it must itself be a JSON array.
        return new Gson().fromJson("{\"rpco\":200,\"rpbd\":{\"ode\":{\"oid\":880002,\"ors\":\"5\",\"pri\":{},"
                + "\"exp\":{\"nam\":\"张同学\",\"recordList\":[{\"expressNo\":\"SF1001\",\"exc\":\"SF\"}]}},\"cogs\":" + groups + "}}",
                CartPayOrderDetailBean.class);
    }

    /** A group with a coupon (no face value) but no products shows the coupon's name. */
    @Test
    public void couponGroupWithoutProductsIsShown() throws Exception {
        // A single cogs group with only an ocp coupon, showFaceValue false and no prs.
        OrderDetailActivity activity = shownWith("[{\"ocp\":{\"cna\":\"体验课兑换券\",\"showFaceValue\":false}}]");
        // The coupon name must appear somewhere under llGoods.
        assertTrue(P7Screens.findText(activity.findViewById(R.id.llGoods), "体验课兑换券") != null);
    }

    /** Loaded again (as after a refund), the order shows its tracking record once. */
    @Test
    public void trackingRecordShownOnceAfterAReload() throws Exception {
        OrderDetailActivity activity = shownWith("[]");
        // The same one-record answer has now been shown twice after the initial load. Counting
        // ExpressItemView children checks that earlier records are replaced, not added to.
        activity.showOrderDetail(answer("[]"));
        ViewGroup records = activity.findViewById(R.id.llExp);
        int shown = 0;
        // Children of llExp of any other type are not counted.
        for (int i = 0; i < records.getChildCount(); i++) {
            if (records.getChildAt(i) instanceof ExpressItemView) shown++;
        }
        assertEquals(1, shown);
    }
}
