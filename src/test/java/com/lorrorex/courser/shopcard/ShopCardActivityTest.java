/*
 * Checks the shopping cart against the backend's cart answer. Before each test, the setup logs in,
 * opens the cart, waits for three rows and lays out the list tall enough that all rows have view
 * holders. The tests then check the totals and promotion header, deleting the third row, and
 * settling on to the cart payment page. The activity and list fields are shared between setup and
 * tests.
 */
package com.lorrorex.courser.shopcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.cartpay.view.CartPayActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.shopcard.view.ShopCardActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(AppTestRunner.class)
public class ShopCardActivityTest {

    /**
     * Set in openCart before every test; the tests rely on it being a fully loaded cart.
     */
    private ShopCardActivity activity;
    private RecyclerView list;

    @Before
    public void openCart() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openShopCardWithLoginCheck(RuntimeEnvironment.getApplication());
        activity = P7Screens.startNext(ShopCardActivity.class);
        list = activity.findViewById(R.id.recycler_view);
        // Three adapter items is the loaded state of the cart answer used here.
        assertTrue("cart not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        }));
        // 5760 px gives enough height for all three rows to be laid out.
        // findViewHolderForAdapterPosition then returns a holder for positions 0 to 2 instead of
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5760, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5760);
    }

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The cart's goods, their promotion group and the totals. */
    @Test
    public void showsTheGoodsWithTheirPromotion() {
        // Checks the cart total of 378 and the total discount of ¥20.
        assertEquals("378", ((TextView) activity.findViewById(R.id.all_price)).getText().toString());
        assertEquals("共优惠：¥20", ((TextView) activity.findViewById(R.id.preferential_price)).getText().toString());
        // The first row opens the promotion group, so its title is visible.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.shop_card_title).getVisibility());
        // The price is read from inside the row's content view.
        assertEquals("199", ((TextView) first.findViewById(R.id.shop_cart_content).findViewById(R.id.tvProductPrice)).getText().toString());
        // only the first row of the promotion group carries its header
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shop_card_title).getVisibility());
    }

    /** Deleting a row asks the backend to remove it, and the cart shown is the one it answers. */
    @Test
    public void removesAnItem() throws Exception {
        // The third row, position 2, is product 1004, as the remove request below shows.
        View row = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.shop_cart_content);
        row.findViewById(R.id.btnDelete).performClick();
        assertTrue(P7Screens.waitForRequest("cart/v1/remove"));
        // The removed product is sent in productIds.
        assertEquals("1004", BackendServer.lastRequest("cart/v1/remove").getRequestUrl().queryParameter("productIds"));
        assertTrue(P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are left once the backend's new cart is bound.
                return list.getAdapter().getItemCount() == 2;
            }
        }));
    }

    /** Settling goes on to the cart's payment page. */
    @Test
    public void settlesToCartPay() throws Exception {
        // tap goes through P7Screens rather than performClick.
        P7Screens.tap(activity.findViewById(R.id.submit_tv));
        assertTrue(P7Screens.waitForRequest("cart/v1/settle"));
        // nextStartedWaiting waits for the next activity started from this one. It must be the
        // cart payment page, started after the settle answer.
        assertEquals(CartPayActivity.class.getName(), P7Screens.nextStartedWaiting(activity).getComponent().getClassName());
    }
}
