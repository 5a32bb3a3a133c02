/*
 * Pages through the credit records. The first test waits for the list to fill and checks that
 * three items came from a request for page_index 1. The second test makes the records path answer
 * 503, calls onLoadMore directly and waits for the private errorView to reach the Error state. It
 * then clears the failure and loads more again, and the third records request must still ask for
 * page 2. tearDown clears failures so that a failing path never carries into the next test.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.credit.view.CreditDynamicActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** 学分动态: every day's credit records, the first page of all months. */
@RunWith(AppTestRunner.class)
public class CreditDynamicActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void recordsAreListed() throws Exception {
        CreditDynamicActivity activity = MyPages.start(CreditDynamicActivity.class, ActivityNavigator::openCreditDynamic);
        final RecyclerView list = activity.findViewById(R.id.rv);
        MyPages.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(3, list.getAdapter().getItemCount());
        // This list counts pages from 1, while the coupon list counts from 0.
        assertEquals("1", BackendServer.lastRequest("lexuelearn/study/data/v1/credit-point/records")
                .getRequestUrl().queryParameter("page_index"));
    }

    /** A next page the server fails is asked for again by the next load-more, not skipped. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        CreditDynamicActivity activity = MyPages.start(CreditDynamicActivity.class, ActivityNavigator::openCreditDynamic);
        final RecyclerView list = activity.findViewById(R.id.rv);
        MyPages.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // errorView is private and read by reflection; its error type is the only visible sign
        // that the failed page was handled.
        final BaseErrorView errorView = ReflectionHelpers.getField(activity, "errorView");

        // From here until clearFailures, every request to RECORDS gets a 503.
        BackendServer.failPath(RECORDS, 503);
        // onLoadMore is called directly with the screen's own refresh layout instead of simulating
        // a swipe.
        activity.onLoadMore(refresh);
        MyPages.waitFor("the failed page", () -> errorView.getErrorType() == BaseErrorView.ErrorType.Error);
        BackendServer.clearFailures();
        activity.onLoadMore(refresh);
        // Three requests are expected: page 1, the failed page 2 and the retried page. If the
        // failure had moved the counter on, the third request would ask for page 3 and the next
        // assertion would fail.
        MyPages.waitFor("the next page", () -> recordRequests() == 3);
        assertEquals("2", BackendServer.lastRequest(RECORDS).getRequestUrl().queryParameter("page_index"));
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails in the middle, where the 503 rule would still be
        // active.
        BackendServer.clearFailures();
    }

    /**
     * Both the failure rule and the counting use this one path string, so they cannot drift apart.
     */
    private static final String RECORDS = "lexuelearn/study/data/v1/credit-point/records";

    /**
     * Counts every recorded request whose path equals RECORDS, and the count of 3 above includes
     * the failed one. It relies on BackendServer.clearRequests in MyPages.login, so requests from
     * earlier tests are not counted.
     */
    private static int recordRequests() {
        int count = 0;
        for (RecordedRequest request : BackendServer.requests()) {
            if (RECORDS.equals(BackendServer.pathOf(request))) count++;
        }
        return count;
    }
}
