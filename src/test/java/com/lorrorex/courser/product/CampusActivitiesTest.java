/*
 * Opens each campus page through ActivityNavigator and checks only which backend requests it
 * sends, not what it shows. The detail and list pages are started from the application and taken
 * with startNext. The recommend page is started from a host activity, so its intent is read from
 * that host's queue and built directly. It is built outside STARTED, so closeAll does not destroy
 * it.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.CampusAllListActivity;
import com.lorrorex.courser.product.view.CampusDetailActivity;
import com.lorrorex.courser.product.view.CampusRecommendActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The campus pages open and ask the backend for their campus, region and goods lists. */
@RunWith(AppTestRunner.class)
public class CampusActivitiesTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    @Test
    public void campusDetailAsksForTheCampusAndItsGoods() throws Exception {
        ActivityNavigator.openCampusDetail(RuntimeEnvironment.getApplication(), "11");
        P7Screens.startNext(CampusDetailActivity.class);
        assertTrue(P7Screens.waitForRequest("school/detail"));
        // The id passed to openCampusDetail reaches the request as its school_id query parameter.
        assertEquals("11", BackendServer.lastRequest("school/detail").getRequestUrl().queryParameter("school_id"));
        assertTrue(P7Screens.waitForRequest("goods/v1/school/goods"));
        // The goods list is first requested from page 1.
        assertEquals("1", BackendServer.lastRequest("goods/v1/school/goods").getRequestUrl().queryParameter("page_index"));
    }

    @Test
    public void campusListAsksForTheRegions() throws Exception {
        // An empty string is passed as the argument, and the page still asks for the regions.
        ActivityNavigator.openCampusAllList(RuntimeEnvironment.getApplication(), "");
        P7Screens.startNext(CampusAllListActivity.class);
        assertTrue(P7Screens.waitForRequest("school/region/list"));
    }

    @Test
    public void recommendedCampusOpensFromAPage() throws Exception {
        // CampusRecommendActivity.start adds no new-task flag: the app opens it from an activity
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCampusRecommend(host, "推荐校区", "11");
        Intent intent = P7Screens.nextStarted(host);
        assertEquals(CampusRecommendActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built with Robolectric directly rather than through startNext, because
        // the intent sits in the host's queue, not the application's.
        Robolectric.buildActivity(CampusRecommendActivity.class, intent).setup();
        // Any recorded request satisfies this wait, not one for a particular path.
        assertTrue(P7Screens.waitFor(() -> !BackendServer.requests().isEmpty()));
    }
}
