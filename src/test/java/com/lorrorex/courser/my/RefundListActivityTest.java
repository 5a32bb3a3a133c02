/*
 * Has two tests of the refund list, each run after logging in, with forced backend failures
 * cleared after every test. The first test waits for at least two rows, reads their ids and states
 * after layout, and taps the first row to check the detail intent it starts. The second test makes
 * the first page fail and waits for the error view's Error state, read from a private field. It
 * then clears the failure, taps retry and checks that the retried request asks for pages of ten.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.RefundDetailActivity;
import com.lorrorex.courser.my.view.RefundListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 退款记录, opened from the order list's head bar: each refund with its state; a row opens its detail. */
@RunWith(AppTestRunner.class)
public class RefundListActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void refundsAreListed() throws Exception {
        RefundListActivity activity = MyPages.start(RefundListActivity.class, ActivityNavigator::openRefundList);
        final RecyclerView list = activity.findViewById(R.id.myRefundListview);
        // The adapter can be null until the first response, so it is checked before its count is
        // read.
        MyPages.waitFor("the refunds", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        MyPages.layout(activity);

        View first = list.getChildAt(0);
        assertEquals("退款单号:801", ((TextView) first.findViewById(R.id.tvRefundId)).getText().toString());
        assertEquals("审核中", ((TextView) first.findViewById(R.id.tvRefundState)).getText().toString());
        assertEquals("退款成功", ((TextView) list.getChildAt(1).findViewById(R.id.tvRefundState)).getText().toString());

        first.findViewById(R.id.rootView).performClick();
        // The row's tap only records an intent in the test application; getNextStartedActivity
        // takes that intent instead of launching the screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The refund id travels as the rid extra; the default of 0 would mean it was missing.
        assertEquals(801L, detail.getLongExtra("rid", 0));
    }

    /** After a failed first page the retry asks for pages of ten, as every other load does, so the next page repeats no row. */
    @Test
    public void theRetryAsksForPagesOfTen() throws Exception {
        // From here until cleared, the backend answers 503 for the list path, so the first load
        // fails.
        BackendServer.failPath("cartrefund/v1/list", 503);
        RefundListActivity activity = MyPages.start(RefundListActivity.class, ActivityNavigator::openRefundList);
        // The error view is a private field of the activity, so it is read by reflection to see
        // its state.
        final BaseErrorView errorView = ReflectionHelpers.getField(activity, "errorView");
        MyPages.waitFor("the failed page", () -> errorView.getErrorType() == BaseErrorView.ErrorType.Error);

        // The failure is cleared before the retry, otherwise the retry would fail again.
        BackendServer.clearFailures();
        activity.findViewById(R.id.errorview_button).performClick();
        final RecyclerView list = activity.findViewById(R.id.myRefundListview);
        MyPages.waitFor("the refunds", () -> list.getAdapter().getItemCount() >= 2);
        // size must be 10 on the retry, the same page size the normal first load uses.
        assertEquals("10", BackendServer.lastRequest("cartrefund/v1/list").getRequestUrl().queryParameter("size"));
    }

    /**
     * Clears forced failures even when an assertion failed, so a failing path cannot leak into the
     * next test.
     */
    @After
    public void tearDown() {
        BackendServer.clearFailures();
    }
}
