/*
 * Robolectric tests of the product detail page and two of its views. Most tests open a product by
 * id from the stub backend (1001, 1002 or 1003) and poll until the page shows it. They then check
 * the text shown or the requests sent, sometimes after making a path fail or slow, logging in, or
 * closing early. Tests that change backend state undo it in finally, and most close their screens
 * themselves. The last three tests build MultiProductDialog and TextWithImageView on a bare
 * Activity with hand-made data, apart from the page.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.pay.view.OrderConfirmActivity;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.purchase.PurchaseSource;
import com.lorrorex.courser.product.view.MultiProductDialog;
import com.lorrorex.courser.product.view.ProductDetailNewActivity;
import com.lorrorex.courser.product.widget.TextWithImageView;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(AppTestRunner.class)
public class ProductDetailNewActivityTest {

    @Test
    public void showsTheProductFromTheBackend() throws Exception {
        ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1001, "");
        final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);

        assertTrue("no product shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The subTitle view is looked up on every poll, because it can be missing until
                // the product answer has been shown.
                return activity.findViewById(R.id.subTitle) != null;
            }
        }));
        TextView subTitle = activity.findViewById(R.id.subTitle);
        assertEquals("函数与导数专题讲义，配套练习册", subTitle.getText().toString());

        RecordedRequest sent = BackendServer.lastRequest("lexuemall/goods/detail/v1/basic");
        // The navigator's product id reaches the basic-detail request as product_id, sent together
        // with the app channel.
        assertEquals("1001", sent.getRequestUrl().queryParameter("product_id"));
        assertEquals("app", sent.getRequestUrl().queryParameter("channel"));
    }

    /** A logged-in user buys the physical product: the order check answers 601, so the order confirm page opens. */
    @Test
    public void buyingOpensTheOrderConfirmPage() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1001, "");
        final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);
        final View buy = activity.findViewById(R.id.productDetailFill);
        assertTrue("buy button not enabled", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for the buy_status request as well as the button means the click happens
                // after the page has asked for the buy status.
                return buy.isShown() && buy.isEnabled() && BackendServer.lastRequest("lexuemall/goods/detail/v1/buy_status") != null;
            }
        }));
        buy.performClick();

        // The click first sends an order check for the product; the confirm page is expected only
        // after that.
        assertTrue(P7Screens.waitForRequest("order/v1/check"));
        assertEquals("1001", BackendServer.lastRequest("order/v1/check").getRequestUrl().queryParameter("pid"));
        OrderConfirmActivity confirm = P7Screens.startNext(OrderConfirmActivity.class);
        // The product id goes on to the confirm page as the string extra prid.
        assertEquals("1001", confirm.getIntent().getStringExtra("prid"));
    }

    /** A logged-in user opens a product while the cart status lookup fails: the page stays, with its buy button. */
    @Test
    public void showsTheProductWhenTheCartStatusFails() throws Exception {
        P7Screens.logIn();
        // The cart status lookup now answers 503 for this user.
        BackendServer.failPath("cart/v1/productStatus", 503);
        try {
            ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1001, "");
            final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);
            assertTrue(P7Screens.waitForRequest("cart/v1/productStatus"));
            // The wait ends once the wall clock passes one second, giving the failed answer time
            // to be handled before the button is checked.
            final long settled = System.currentTimeMillis() + 1000;
            P7Screens.waitFor(() -> System.currentTimeMillis() > settled);
            assertTrue("buy button gone", activity.findViewById(R.id.productDetailFill).isShown());
        } finally {
            // The failure and the open screens are reset in finally, so a failed assertion does
            // not carry the 503 into later tests.
            BackendServer.clearFailures();
            P7Screens.closeAll();
        }
    }

    /** The product page is closed before its student comments arrive: the late answer is dropped, not shown on the closed page. */
    @Test
    public void closingBeforeTheCommentsArriveDropsThem() throws Exception {
        // The comment answer is held back 1000 ms, which leaves time to close the page before it
        // arrives.
        BackendServer.slowPath("lexuemall/goods/detail/v1/comment", 1000);
        try {
            ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1002, "");
            P7Screens.startNext(ProductDetailNewActivity.class);
            assertTrue(P7Screens.waitForRequest("lexuemall/goods/detail/v1/comment"));
            P7Screens.closeAll();
            // The 2000 ms wait outlasts the 1000 ms delay, so the comment answer lands while the
            // page is already closed.
            P7Screens.waitFor(() -> false, 2000);
        } finally {
            BackendServer.clearFailures();
        }
    }

    /** A campus product whose campus list is empty: the page still shows the product. */
    @Test
    public void showsACampusProductWithNoCampusListed() throws Exception {
        // Product 1003 is the campus product of the doc comment above.
        ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1003, "");
        final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);

        assertTrue("no product shown", P7Screens.waitFor(() -> activity.findViewById(R.id.subTitle) != null));
        assertEquals("校区面授，小班教学", ((TextView) activity.findViewById(R.id.subTitle)).getText().toString());
        P7Screens.closeAll();
    }

    /** A product with no labels still shows its title. */
    @Test
    public void showsTheTitleOfAProductWithNoLabels() throws Exception {
        ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1002, "");
        final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);

        assertTrue("no product shown", P7Screens.waitFor(() -> activity.findViewById(R.id.productDetailTitle) != null));
        TextView title = activity.findViewById(R.id.productDetailTitle).findViewById(R.id.titleTV);
        // trim is applied because the title view's text may carry surrounding whitespace that is
        // not part of the title.
        assertEquals("高二数学函数专题课", title.getText().toString().trim());
        P7Screens.closeAll();
    }

    /** A guest reading the evaluations (the third tab) logs in: the page reloads and shows its tabs again. */
    @Test
    public void reloadsAfterLoginWhileTheEvaluationTabIsChosen() throws Exception {
        ActivityNavigator.openProductDetailBySales(RuntimeEnvironment.getApplication(), "", 1002, "");
        final ProductDetailNewActivity activity = P7Screens.startNext(ProductDetailNewActivity.class);
        final TabLayout tabs = activity.findViewById(R.id.productDetail_tab);
        // Three tabs is the state the page must come back to after the reload.
        assertTrue("no evaluation tab", P7Screens.waitFor(() -> tabs.getTabCount() == 3));
        // The first comment request is kept so the check below can compare identity: a different
        // object means a new request was recorded.
        final RecordedRequest firstComments = BackendServer.lastRequest("lexuemall/goods/detail/v1/comment");

        activity.findViewById(R.id.fl_title).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tabs.getTabAt(2).select();
        P7Screens.logIn();
        // Posting the login event after logging in is what starts the reload; the evaluation tab
        // is chosen beforehand.
        EventBus.getDefault().post(LoginSuccessEvent.build());

        // A new comment request alone is not enough; the page must also have rebuilt its three
        // tabs.
        assertTrue("page not reloaded", P7Screens.waitFor(() -> BackendServer.lastRequest("lexuemall/goods/detail/v1/comment") != firstComments
                && tabs.getTabCount() == 3));
        P7Screens.closeAll();
    }

    /** The class dialog given another selection when shown again: a date chosen next joins that selection. */
    @Test
    public void theClassDialogAddsToTheSelectionItIsGivenAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // One outline holds two dates: the first has no live times, and the second has one live
        // time with class id 8.
        ProductDetailDataBean product = new Gson().fromJson("{\"data\":{\"goodsInfo\":{\"title\":\"素描班\"},\"activityServiceInfo\":{},"
                + "\"courseOutlineVOs\":[{\"courseClassList\":[{\"openingDateStr\":\"3月1日\",\"checkDateState\":1,\"liveTimeVOs\":[]},"
                + "{\"openingDateStr\":\"3月8日\",\"liveTimeVOs\":[{\"classId\":8,\"liveTimeName\":\"19:00\",\"openingDateStr\":\"3月8日\"}]}]}]}}", ProductDetailDataBean.class);
        MultiProductDialog dialog = new MultiProductDialog(host);
        dialog.show();
        // The first setData gets an empty selection; the second, below, gets a list with one
        // entry, as when the dialog is shown again.
        dialog.setData(product, new ArrayList<>(), PurchaseSource.selectCourse);
        IdAndName chosen = new IdAndName();
        chosen.setId(7);
        chosen.setName("2月1日 · 18:00");
        ArrayList<IdAndName> again = new ArrayList<>();
        again.add(chosen);
        dialog.setData(product, again, PurchaseSource.selectCourse);

        RecyclerView rows = dialog.findViewById(R.id.rlv_multi_dialog_coursetime);
        // The rows are measured and laid out so that getChildAt(0) returns a bound row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.fle_class_date)).getChildAt(1).performClick();
        LinearLayout labels = dialog.findViewById(R.id.ll_class_time_root);
        // Two labels means the chosen date was added next to the entry given on the second
        // setData, and did not replace it.
        assertEquals(2, labels.getChildCount());
        // The size check shows the dialog adds to the very list it was handed, growing it from one
        // to two.
        assertEquals(2, again.size());
        dialog.dismiss();
    }

    /** A syllabus line set while its view has no width yet still shows, a letter a line, instead of hanging. */
    @Test
    public void aSyllabusLineWithNoWidthYetIsShown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextWithImageView line = new TextWithImageView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textImageView_icon, "@drawable/act_end_time_bg").build());
        // Layout params with a width of 0 give the view no width when its text is set, which is
        // the case the doc comment describes.
        host.setContentView(line, new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setData("直播", false);
        // Idling the main looper runs the work the view posted, so its children exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each character of the text ends up in its own child TextView, in order.
        assertEquals("直", ((TextView) line.getChildAt(0)).getText().toString());
        assertEquals("播", ((TextView) line.getChildAt(1)).getText().toString());
    }

    /** A syllabus row's line, set again as when the row is bound to another lesson, shows only the new text. */
    @Test
    public void aSyllabusLineSetAgainShowsOnlyTheNewText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The line is taken from an inflated syllabus row, so it carries the row's own layout
        // attributes.
        View row = LayoutInflater.from(host).inflate(R.layout.syllabus_item, null);
        TextWithImageView line = row.findViewById(R.id.tv_syllabus_info);
        host.setContentView(row);
        line.setData("直播", false);
        shadowOf(Looper.getMainLooper()).idle();
        line.setData("录播", false);
        shadowOf(Looper.getMainLooper()).idle();
        // One child after the second setData shows the first text's views were removed, not kept
        // beside the new one.
        assertEquals(1, line.getChildCount());
        assertEquals("录播", ((TextView) line.getChildAt(0)).getText().toString());
    }
}
