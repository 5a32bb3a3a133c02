/*
 * Covers the credit summary page with three tests that share the login in setUp. The first waits
 * for two record items and checks that "more" starts CreditDynamicActivity. The second checks that
 * the help icon starts CustomWebViewActivity and that the back icon finishes the screen. The third
 * counts three rows in the rank view's container, including the row the backend sends without a
 * trend.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.credit.view.CreditDynamicActivity;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.lorrorex.courser.my.credit.view.MyCreditActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** 我的学分, opened from the "my" tab's credit block: the days' credit records; "more" opens the full list. */
@RunWith(AppTestRunner.class)
public class MyCreditActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void creditRecordsAreShown() throws Exception {
        MyCreditActivity activity = MyPages.start(MyCreditActivity.class, ActivityNavigator::openMyCredit);
        final RecyclerView list = activity.findViewById(R.id.rv);
        // The adapter is null until the answer arrives, so it is checked before the count.
        MyPages.waitFor("the credit summary", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_more).performClick();
        assertEquals(CreditDynamicActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title bar's help icon opens the credit rules page, its back icon closes the page. */
    @Test
    public void titleBarIconsWork() throws Exception {
        final MyCreditActivity activity = MyPages.start(MyCreditActivity.class, ActivityNavigator::openMyCredit);
        final RecyclerView list = activity.findViewById(R.id.rv);
        MyPages.waitFor("the credit summary", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.iv_help).performClick();
        // The web page is only started, not created, so its content is not checked.
        assertEquals(CustomWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        // No wait is needed, because the back click finishes the activity within the click.
        assertTrue(activity.isFinishing());
    }

    /** Every rank row is shown, one whose trend the backend leaves out too. */
    @Test
    public void rankRowsAreShown() throws Exception {
        MyCreditActivity activity = MyPages.start(MyCreditActivity.class, ActivityNavigator::openMyCredit);
        // ll_container is looked up inside rankView, so a view with the same id elsewhere in the
        // layout cannot match.
        final ViewGroup rows = activity.findViewById(R.id.rankView).findViewById(R.id.ll_container);
        MyPages.waitFor("the rank", () -> rows.getChildCount() > 0);
        // The wait ends at the first row, so all three rows must be present in that same looper
        // pass for this count to hold.
        assertEquals(3, rows.getChildCount());
    }
}
