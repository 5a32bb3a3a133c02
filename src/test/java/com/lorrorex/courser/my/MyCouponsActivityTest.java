/*
 * Lists the unused coupons and opens the products for a coupon. After login the screen opens
 * through the navigator, and the test waits for three items. It checks the paging query sent to
 * coupon/v2/user_coupons and lays the screen out to read the first row's name and description.
 * Clicking that row's use button must start TheCommodityListActivity, with the coupon's id as an
 * extra.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.MyCouponsActivity;
import com.lorrorex.courser.my.view.TheCommodityListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** 我的优惠券, opened from the "my" tab's coupon row: the unused coupons, and "use" opens their products. */
@RunWith(AppTestRunner.class)
public class MyCouponsActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void unusedCouponsAreListed() throws Exception {
        MyCouponsActivity activity = MyPages.start(MyCouponsActivity.class, ActivityNavigator::openMyCoupons);
        final RecyclerView list = activity.findViewById(R.id.myCouponsListview);
        // The adapter is not null-checked here. A screen that set its adapter only after the
        // answer would throw out of waitFor instead of waiting.
        MyPages.waitFor("the coupons", () -> list.getAdapter().getItemCount() == 3);

        HttpUrl sent = BackendServer.lastRequest("coupon/v2/user_coupons").getRequestUrl();
        // The test only requires that show_status is present; its value is not checked.
        assertNotNull(sent.queryParameter("show_status"));
        // This list counts pages from 0 and asks for 20 items per page.
        assertEquals("0", sent.queryParameter("page_index"));
        assertEquals("20", sent.queryParameter("page_size"));

        MyPages.layout(activity);
        View row = list.getChildAt(0);
        assertEquals("New Student Coupon", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The expected description ends with a line break.
        assertEquals("For any course over 100 yuan\n", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());

        row.findViewById(R.id.btUse).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TheCommodityListActivity.class.getName(), next.getComponent().getClassName());
        // The coupon id travels as a string extra under EXTRA_COUPON_ID.
        assertEquals("CP1001", next.getStringExtra(TheCommodityListActivity.EXTRA_COUPON_ID));
    }
}
