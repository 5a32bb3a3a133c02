/*
 * Opens the product list for one coupon id through the navigator and waits for its two products.
 * It checks that the request sent the coupon id as cgid and the page index 1 as pinx. After layout
 * it taps the first product and checks only that some activity was started.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.TheCommodityListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** 满减券适用商品, opened by a coupon's "use" button: the products of that coupon. */
@RunWith(AppTestRunner.class)
public class TheCommodityListActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void productsOfTheCouponAreListed() throws Exception {
        TheCommodityListActivity activity = MyPages.start(TheCommodityListActivity.class,
                c -> ActivityNavigator.openCommodityList(c, "CP1001"));
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter can be null until the response arrives, hence the null check before
        // counting.
        MyPages.waitFor("the products", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        HttpUrl sent = BackendServer.lastRequest("goods/v1/getGoodsListByCouponId").getRequestUrl();
        assertEquals("CP1001", sent.queryParameter("cgid"));
        // pinx is the page index, and the first load asks for 1.
        assertEquals("1", sent.queryParameter("pinx"));

        MyPages.layout(activity);
        list.getChildAt(0).performClick();
        // Only the presence of an intent is checked, not which screen it targets.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
