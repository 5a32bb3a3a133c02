/*
 * Opens the order list through the navigator, waits for the first page of ten rows, and checks
 * that it was asked for as page 1. It lays the list out to read the first row's id and status. It
 * then finds the "ALL" fragment and calls its onLoadMore directly, checking that page 2 is
 * requested, that its two rows are appended and that the fragment's pageIndex moves past the last
 * loaded page. The fragment holds the paging state, while the RecyclerView's adapter only reflects
 * the rows appended so far.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.OrderListActivity;
import com.lorrorex.courser.my.view.OrderListFragment;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.RecordedRequest;

/** 我的订单, opened from the "my" tab's order row: the first tab lists the orders page by page. */
@RunWith(AppTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void ordersAreListedAndPaged() throws Exception {
        final OrderListActivity activity = MyPages.start(OrderListActivity.class, ActivityNavigator::openOrderList);
        final RecyclerView list = activity.findViewById(R.id.myOrderListview);
        // Exactly 10 items means the first page is bound and no later page has been appended yet.
        MyPages.waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        RecordedRequest sent = BackendServer.lastRequest("cartorder/v1/list");
        assertNotNull(sent);
        // The cur query parameter carries the page number, and the first load asks for 1.
        assertEquals("1", sent.getRequestUrl().queryParameter("cur"));

        // getChildAt reads only views that exist after a layout pass, so the rows are laid out
        // before they are read.
        MyPages.layout(activity);
        TextView firstId = list.getChildAt(0).findViewById(R.id.tvOrderID);
        assertEquals("订单编号:20190101001", firstId.getText().toString());
        TextView firstStatus = list.getChildAt(0).findViewById(R.id.tvstatus);
        assertEquals("已完成", firstStatus.getText().toString());

        // Loading more asks for page 2 and appends its two orders; the next page is empty.
        OrderListFragment fragment = firstFragment(activity);
        // Called directly, as a pull-up would trigger it; the layout argument is passed as null.
        fragment.onLoadMore(null);
        MyPages.waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", BackendServer.lastRequest("cartorder/v1/list").getRequestUrl().queryParameter("cur"));
        // pageIndex names the next page to ask for. It goes 1, then 2 after the first page, then 3
        // after page 2.
        assertEquals(3, fragment.pageIndex);
    }

    /**
     * Picks the fragment whose arguments mark it as the "ALL" list, since the fragment manager may
     * hold one fragment per tab in no fixed order.
     */
    private static OrderListFragment firstFragment(OrderListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && "ALL".equals(f.getArguments().getString("order_list_type"))) {
                return (OrderListFragment) f;
            }
        }
        // A missing tab fails the test with a clear message instead of a null pointer later.
        throw new AssertionError("no ALL page");
    }
}
