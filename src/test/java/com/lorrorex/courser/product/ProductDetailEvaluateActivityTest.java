/*
 * Opens the evaluation page for product 1001 and waits until at least three comment rows are
 * bound. It then checks that the comment request carried product id 1001 in pid and page 1 in cur.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.ProductDetailEvaluateActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ProductDetailEvaluateActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The product's student comments, first page. */
    @Test
    public void showsTheComments() throws Exception {
        ActivityNavigator.openProductEvaluate(RuntimeEnvironment.getApplication(), 1001);
        ProductDetailEvaluateActivity activity = P7Screens.startNext(ProductDetailEvaluateActivity.class);
        final RecyclerView list = activity.findViewById(R.id.productDetailEvaluateListView);
        // This waitFor overload takes no time limit, so P7Screens' own default applies. It returns
        // false on timeout, which the message turns into a readable failure.
        assertTrue("comments not shown", P7Screens.waitFor(() -> list.getAdapter().getItemCount() >= 3));
        // lastRequest gives the most recent request recorded for the path, so both assertions read
        // the same first-page request.
        assertEquals("1001", BackendServer.lastRequest("vcomment/v1/product").getRequestUrl().queryParameter("pid"));
        assertEquals("1", BackendServer.lastRequest("vcomment/v1/product").getRequestUrl().queryParameter("cur"));
    }
}
