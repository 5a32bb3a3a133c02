/*
 * Opens the flash-sale page for product 1001 and sale item 9001. It waits for the price view, then
 * checks the price and subtitle text and the item id sent in the sale detail request.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.SeckillDetailActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SeckillDetailActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The flash sale's product with its sale price. */
    @Test
    public void showsTheFlashSale() throws Exception {
        ActivityNavigator.openSeckillDetail(RuntimeEnvironment.getApplication(), 1001, 9001);
        final SeckillDetailActivity activity = P7Screens.startNext(SeckillDetailActivity.class);
        // The price view's appearance is used as the sign that the sale answer was bound. The
        // subtitle is read right after, without a wait of its own.
        assertTrue("sale not shown", P7Screens.waitFor(() -> activity.findViewById(R.id.seckill_price) != null));
        assertEquals("99", ((TextView) activity.findViewById(R.id.seckill_price)).getText().toString());
        assertEquals("函数与导数专题讲义，配套练习册", ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
        // The sale item is sent as sec_kill_item_id. The product id is not checked here.
        assertEquals("9001", BackendServer.lastRequest("goods/refactor/sec_kill/detail").getRequestUrl().queryParameter("sec_kill_item_id"));
    }
}
