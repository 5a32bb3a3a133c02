/*
 * Has two tests of the transaction list, each run after logging in, with forced backend failures
 * cleared after every test. The first test waits for three records and checks that page 1 was
 * requested. It then finds rows by their id text and checks that a recharge shows a plain amount
 * and a spending shows a negative one. The second test first makes the list fail and expects the
 * no-data view. It then opens a fresh screen that loads normally and fails only the next page,
 * expecting load-more to end with the three rows kept.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.TransListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** 交易记录: the balance's records, a spending shown with a minus. */
@RunWith(AppTestRunner.class)
public class TransListActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void recordsAreListed() throws Exception {
        TransListActivity activity = MyPages.start(TransListActivity.class, ActivityNavigator::openTransList);
        final RecyclerView list = activity.findViewById(R.id.myTransListView);
        MyPages.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        MyPages.layout(activity);

        // cur carries the page number, and the first load asks for 1.
        assertEquals("1", BackendServer.lastRequest("account/v1/trans").getRequestUrl().queryParameter("cur"));
        // Rows are found by their id text, since the test does not fix which position each record
        // takes.
        View recharge = findRow(list, "充值单号:R20190101001");
        assertEquals("200", ((TextView) recharge.findViewById(R.id.tvTrac)).getText().toString());
        View consume = findRow(list, "订单号:20190101002");
        // A spending shows its amount with a minus sign, a recharge without.
        assertEquals("-99", ((TextView) consume.findViewById(R.id.tvTrac)).getText().toString());
    }

    /** A first page the server fails shows the no-data view; a next page it fails ends the load-more and keeps the rows. */
    @Test
    public void failedPagesKeepTheScreen() throws Exception {
        BackendServer.failPath("account/v1/trans", 503);
        TransListActivity failed = MyPages.start(TransListActivity.class, ActivityNavigator::openTransList);
        final BaseErrorView errorView = ReflectionHelpers.getField(failed, "errorView");
        // A failed first page here ends in NoData, whereas the refund list shows Error for the
        // same failure.
        MyPages.waitFor("the failed page", () -> errorView.getErrorType() == BaseErrorView.ErrorType.NoData);

        BackendServer.clearFailures();
        // A new screen is started after clearing the failure, rather than retrying the failed one.
        TransListActivity activity = MyPages.start(TransListActivity.class, ActivityNavigator::openTransList);
        final RecyclerView list = activity.findViewById(R.id.myTransListView);
        MyPages.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        final SmartRefreshLayout refresh = activity.findViewById(R.id.myTransListRefreshLayout);
        BackendServer.failPath("account/v1/trans", 503);
        // The refresh layout's private listener is read by reflection and called as a pull-up
        // would call it.
        ReflectionHelpers.<com.scwang.smartrefresh.layout.listener.OnLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        // The layout's noMoreData flag turning true is the sign that the failed next page ended
        // the load-more.
        MyPages.waitFor("the failed next page", () -> ReflectionHelpers.<Boolean>getField(refresh, "noMoreData"));
        // The three rows from the first page stay in place after the failure.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @After
    public void tearDown() {
        BackendServer.clearFailures();
    }

    /**
     * Scans only the laid-out children; a child without a tvTransId view is skipped.
     */
    private static View findRow(RecyclerView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvTransId);
            if (text != null && id.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing id instead of returning null.
        throw new AssertionError("no row " + id);
    }
}
