/*
 * Each test logs in through P7Screens, calls a navigator method with the application as context,
 * and has P7Screens start the recorded intent as the expected coupon picker. The test then waits
 * until the backend has recorded the picker's coupon request. After every test all screens are
 * closed, so no picker carries into the next test.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // Runs even after a failed test, so leftover screens do not affect the next one.
        P7Screens.closeAll();
    }

    @Test
    public void couponsForTheProduct() throws Exception {
        P7Screens.logIn();
        // Goods id 1001, with zeros and empty strings for the other arguments.
        ActivityNavigator.openChooseCoupons(RuntimeEnvironment.getApplication(), 1001, 0, 0, "", "");
        P7Screens.startNext(ChooseCouponsListActivity.class);
        assertTrue(P7Screens.waitForRequest("lexuemall/coupon/v1/coupons_for_goods_payment"));
        // The goods id reaches the backend as the goods_id query parameter.
        assertEquals("1001", BackendServer.lastRequest("lexuemall/coupon/v1/coupons_for_goods_payment").getRequestUrl().queryParameter("goods_id"));
    }

    @Test
    public void specialCouponsForTheOrder() throws Exception {
        P7Screens.logIn();
        // An amount of 19900 and an empty coupon list are enough for the picker to ask for the
        // order's coupons.
        ActivityNavigator.openSpecialCoupon(RuntimeEnvironment.getApplication(), 19900, new ArrayList<CouponBean>());
        P7Screens.startNext(SpecialCouponActivity.class);
        assertTrue(P7Screens.waitForRequest("lexuemall/coupon/v1/coupons_for_order_payment"));
    }
}
