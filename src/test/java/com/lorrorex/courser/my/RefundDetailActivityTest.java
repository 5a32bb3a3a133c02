/*
 * Opens the refund detail for one refund id through the navigator and waits for the status text to
 * fill. It then checks that the request carried that id as rid and that the status, order number
 * and refund amount are shown. Finally it checks that a successful refund shows the result block
 * and hides the reject block.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.RefundDetailActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 退款详情: a refunded order shows its result block with the amounts. */
@RunWith(AppTestRunner.class)
public class RefundDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void refundIsShown() throws Exception {
        RefundDetailActivity activity = MyPages.start(RefundDetailActivity.class, c -> ActivityNavigator.openRefundDetail(c, 802L));
        final TextView status = activity.findViewById(R.id.tvStatus);
        // The status stays empty until the detail response is bound, so its length is the signal
        // to proceed.
        MyPages.waitFor("the refund", () -> status.getText().length() > 0);

        assertEquals("802", BackendServer.lastRequest("cartrefund/v1/detail").getRequestUrl().queryParameter("rid"));
        assertEquals("退款成功", status.getText().toString());
        assertEquals("订单号:20190101006", ((TextView) activity.findViewById(R.id.tvOid)).getText().toString());
        assertEquals("59", ((TextView) activity.findViewById(R.id.tvRfe)).getText().toString());
        // A successful refund shows the result block; the reject block must be gone, not just
        // invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRefundResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llRefundReject).getVisibility());
    }
}
