/*
 * Robolectric tests of the mall screen and the promotion gift picker, driven through
 * ActivityNavigator and a stubbed backend. Each test opens a screen with the navigator and takes
 * the resulting activity from P7Screens.startNext. It then polls with P7Screens.waitFor or
 * waitForRequest and checks either what the screen shows or the query of the request that
 * BackendServer recorded. Some tests change shared state first: they make a backend path fail,
 * take the network away, or post an EventBus event. The @After method undoes the backend failures
 * and closes the screens, so no test inherits another's setup.
 */
package com.lorrorex.courser.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.tab.DragGridView;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.mall.adapter.CategoryDragAdapter;
import com.lorrorex.courser.mall.view.ChooseGiftProductActivity;
import com.lorrorex.courser.mall.view.LorroRexMallActivity;
import com.lorrorex.courser.mall.view.PreviewJoinedGiftProductView;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import okhttp3.mockwebserver.RecordedRequest;

/** The mall and the gift choice of a promotion open and ask the backend for their lists. */
@RunWith(AppTestRunner.class)
public class MallActivitiesTest {

    @After
    public void close() {
        // failPath settings made by one test would otherwise make the next test's requests fail
        // too.
        BackendServer.clearFailures();
        P7Screens.closeAll();
    }

    @Test
    public void mallAsksForItsCategories() throws Exception {
        ActivityNavigator.openLorroRexMall(RuntimeEnvironment.getApplication());
        P7Screens.startNext(LorroRexMallActivity.class);
        assertTrue(P7Screens.waitForRequest("category/v2/queryCategoryCourseTypeList"));
        // lastRequest reads the most recent recorded request for the path, so this only holds once
        // waitForRequest above has seen at least one.
        assertEquals("2", BackendServer.lastRequest("category/v2/queryCategoryCourseTypeList").getRequestUrl().queryParameter("nvlt"));
    }

    /** After a drag in the category editor, a tapped category opens its own page. */
    @Test
    public void aTappedCategoryOpensItsPageAfterADrag() throws Exception {
        ActivityNavigator.openLorroRexMall(RuntimeEnvironment.getApplication());
        LorroRexMallActivity mall = P7Screens.startNext(LorroRexMallActivity.class);
        final ViewPager pager = mall.findViewById(R.id.lorroRexMallViewPager);
        // Three pages means the category answer has arrived and been turned into tabs; the editor
        // steps below need those tabs in place.
        assertTrue(P7Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        // this build's layout shows the editor at start: the first tap closes it, the second opens it
        final View editor = mall.findViewById(R.id.lorroRexMall_tabEditView_container);
        // The check makes the test work whether the editor starts open or closed: either way it is
        // closed before the single tap that follows opens it.
        if (editor.getVisibility() != View.GONE) {
            mall.findViewById(R.id.lorroRexMall_arrow_image_layout).performClick();
            assertTrue(P7Screens.waitFor(() -> editor.getVisibility() == View.GONE));
        }
        mall.findViewById(R.id.lorroRexMall_arrow_image_layout).performClick();
        DragGridView grid = mall.findViewById(R.id.tabeditview_dragGridView);
        // the drop that a drag of 英语 to the front ends with
        ((CategoryDragAdapter) grid.getAdapter()).moveItem(2, 0);

        grid.performItemClick(null, 0, 0);
        assertEquals("英语", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void giftChoiceAsksForThePromotionsGifts() throws Exception {
        openGiftChoice();
        assertTrue(P7Screens.waitForRequest("activity/v1/getActivityGiftSimple"));
        // 7001 and 71 are the item and rule that openGiftChoice passes to the navigator, so these
        // check that both reach the request unchanged.
        assertEquals("7001", BackendServer.lastRequest("activity/v1/getActivityGiftSimple").getRequestUrl().queryParameter("itemId"));
        assertEquals("71", BackendServer.lastRequest("activity/v1/getActivityGiftSimple").getRequestUrl().queryParameter("ruleId"));
    }

    /** A gift list answered without gifts empties the shown preview. */
    @Test
    public void giftPreviewEmptiesWhenTheListHasNoGifts() throws Exception {
        ChooseGiftProductActivity choose = openGiftChoice();
        assertTrue(P7Screens.waitForRequest("activity/v1/getActivityGiftProducts"));
        PreviewJoinedGiftProductView preview = choose.findViewById(R.id.view_selected_gift_product);
        // The preview is shown before any detail is set, so the later row count reflects what
        // showGiftDetail does to a preview that is already visible.
        preview.show();
        GiftProductListResponse.GiftProduct gift = new GiftProductListResponse.GiftProduct();
        gift.setProductId(501);
        gift.setProductName("Sketchbook");
        GiftProductListResponse.RpbdBean detail = new GiftProductListResponse.RpbdBean();
        detail.setGiftCount(2);
        detail.setGiftList(Collections.singletonList(gift));
        choose.showGiftDetail(detail);
        final RecyclerView rows = preview.findViewById(R.id.rv_gift_content);
        // One gift in the list gives one row, which proves the adapter is filled before the list
        // is taken away below.
        assertTrue(P7Screens.waitFor(() -> rows.getChildCount() == 1));

        // The same detail object is reused with its list set to null, which is the no-gifts case
        // the test name refers to.
        detail.setGiftList(null);
        choose.showGiftDetail(detail);
        // The 2000 ms limit gives the emptied list time to be laid out again before the row count
        // is read.
        assertTrue(P7Screens.waitFor(() -> rows.getChildCount() == 0, 2000));
    }

    /** A pull at the end of the gift choice list asks for the next page. */
    @Test
    public void giftChoiceLoadsMoreAtTheEnd() throws Exception {
        ChooseGiftProductActivity choose = openGiftChoice();
        assertTrue(P7Screens.waitForRequest("activity/v1/getActivityGiftSimple"));
        // The condition is never true, so this call only lets time pass; its result is ignored and
        // it lets the first load finish before the requests are cleared.
        P7Screens.waitFor(() -> false, 500);
        BackendServer.clearRequests();
        SmartRefreshLayout refresh = choose.findViewById(R.id.refresh_layout);
        // The refresh layout's private loadMoreListener field is read by reflection and called
        // directly, which stands in for a pull gesture the test cannot perform.
        ReflectionHelpers.<OnLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        assertTrue(P7Screens.waitForRequest("activity/v1/getActivityGiftSimple"));
    }

    /** A mall page made offline asks for its own category when a payment succeeds later. */
    @Test
    public void aPageMadeOfflineReloadsItsOwnCategory() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the first page is built while the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        openMallFirstPage();

        // The network comes back before the event, so the reload that the payment success triggers
        // can actually go out.
        shadowOf(cm).setActiveNetworkInfo(online);
        BackendServer.clearRequests();
        EventBus.getDefault().post(OnPaySuccessEvent.build(""));
        assertTrue(P7Screens.waitForRequest("lexuemall/goods/v2/navigation/goods"));
        for (RecordedRequest sent : BackendServer.requests()) {
            if ("lexuemall/goods/v2/navigation/goods".equals(BackendServer.pathOf(sent))) {
                // Every goods request sent after the event is checked, not just the last, so a
                // single request with navId 0 fails the test.
                assertTrue(sent.getPath(), !"0".equals(sent.getRequestUrl().queryParameter("navId")));
            }
        }
    }

    /** A pull at the end of a mall page whose first page failed ends with nothing more to load. */
    @Test
    public void aPullAfterAFailedFirstPageEndsTheLoad() throws Exception {
        // Every goods request for this path now returns HTTP 500, so the page's first load fails.
        BackendServer.failPath("lexuemall/goods/v2/navigation/goods", 500);
        View page = openMallFirstPage();
        assertTrue(P7Screens.waitForRequest("lexuemall/goods/v2/navigation/goods"));
        P7Screens.waitFor(() -> false, 500);
        final SmartRefreshLayout refresh = page.findViewById(R.id.lorroRexMall_refreshLayout);
        ReflectionHelpers.<OnLoadMoreListener>getField(refresh, "loadMoreListener").onLoadMore(refresh);
        // noMoreData is a private field of the refresh layout, read by reflection; it turning true
        // shows the load ended as finished instead of staying pending.
        assertTrue(P7Screens.waitFor(() -> ReflectionHelpers.<Boolean>getField(refresh, "noMoreData")));
    }

    /** Opens the mall and waits until its first category page has its view. */
    private static View openMallFirstPage() throws Exception {
        ActivityNavigator.openLorroRexMall(RuntimeEnvironment.getApplication());
        LorroRexMallActivity mall = P7Screens.startNext(LorroRexMallActivity.class);
        final ViewPager pager = mall.findViewById(R.id.lorroRexMallViewPager);
        // A one-element array lets the lambda below store the page view, because a lambda can only
        // capture effectively final locals.
        final View[] page = new View[1];
        // The assignment inside the condition captures page 0's view on the same poll that
        // confirms it exists, so the view returned is non-null.
        assertTrue(P7Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && (page[0] = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()) != null));
        return page[0];
    }

    /** A logged-in user opens the gift choice of promotion rule 71 on item 7001. */
    private static ChooseGiftProductActivity openGiftChoice() throws Exception {
        // The gift choice screen is opened as a logged-in user.
        P7Screens.logIn();
        ActivityNavigator.openChooseGiftProduct(RuntimeEnvironment.getApplication(), 7001, 71);
        return P7Screens.startNext(ChooseGiftProductActivity.class);
    }
}
