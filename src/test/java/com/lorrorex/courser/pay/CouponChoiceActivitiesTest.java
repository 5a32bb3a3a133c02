/*
 * Robolectric tests of the two coupon pickers on the pay pages, each run as a logged-in user. The
 * tests open a picker with ActivityNavigator, take the activity from P7Screens, and wait for its
 * coupon request: goods coupons for one product, or order coupons for a whole order. The last test
 * loads a second page of order coupons and taps rows on it. The discount cap must still apply
 * across both pages. The @After method closes every screen.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.view.ChooseCouponsListActivity;
import com.lorrorex.courser.pay.view.SpecialCouponActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The coupon pickers of the pay pages open and ask the backend for the coupons that fit. */
@RunWith(AppTestRunner.class)
public class CouponChoiceActivitiesTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    @Test
    public void couponsForTheProduct() throws Exception {
        P7Screens.logIn();
        // Product 1001 is the value the goods_id assertion expects; the other arguments are left
        // as zeros and empty strings.
        ActivityNavigator.openChooseCoupons(RuntimeEnvironment.getApplication(), 1001, 0, 0, "", "");
        P7Screens.startNext(ChooseCouponsListActivity.class);
        assertTrue(P7Screens.waitForRequest("lexuemall/coupon/v1/coupons_for_goods_payment"));
        assertEquals("1001", BackendServer.lastRequest("lexuemall/coupon/v1/coupons_for_goods_payment").getRequestUrl().queryParameter("goods_id"));
    }

    @Test
    public void specialCouponsForTheOrder() throws Exception {
        P7Screens.logIn();
        // The order is opened with an empty list of already chosen coupons, so every selection in
        // these tests starts from none.
        ActivityNavigator.openSpecialCoupon(RuntimeEnvironment.getApplication(), 19900, new ArrayList<CouponBean>());
        P7Screens.startNext(SpecialCouponActivity.class);
        assertTrue(P7Screens.waitForRequest("lexuemall/coupon/v1/coupons_for_order_payment"));
    }

    /** Coupons picked on a page loaded later count towards the discount cap as well: 6 + 5 yuan pass its 10. */
    @Test
    public void specialCouponsOfALaterPageKeepToTheCap() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openSpecialCoupon(RuntimeEnvironment.getApplication(), 19900, new ArrayList<CouponBean>());
        SpecialCouponActivity activity = P7Screens.startNext(SpecialCouponActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds two coupons, so positions 2 and 3 can only exist once the second
        // page has been added.
        assertTrue(P7Screens.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // onLoadMore is called directly with a null layout, which stands in for pulling the list
        // at its end.
        activity.onLoadMore(null);
        assertTrue(P7Screens.waitFor(() -> list.getAdapter().getItemCount() == 4));
        tapRow(list, 2);
        tapRow(list, 3);
        // The first tap selects a coupon from the new page; the second would push the total past
        // the cap, so the count must stay at one.
        assertEquals("已选1张", ((TextView) activity.findViewById(R.id.selectedCount)).getText().toString());
    }

    private static void tapRow(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 5760 size binds view holders for the rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5760, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5760);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
