package com.lorrorex.courser.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.mall.view.ChooseGiftProductActivity;
import com.lorrorex.courser.mall.view.LorroRexMallActivity;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The mall and the gift choice of a promotion open and ask the backend for their lists. */
@RunWith(AppTestRunner.class)
public class MallActivitiesTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    @Test
    public void mallAsksForItsCategories() throws Exception {
        ActivityNavigator.openLorroRexMall(RuntimeEnvironment.getApplication());
        P7Screens.startNext(LorroRexMallActivity.class);
        assertTrue(P7Screens.waitForRequest("category/v2/queryCategoryCourseTypeList"));
        assertEquals("2", BackendServer.lastRequest("category/v2/queryCategoryCourseTypeList").getRequestUrl().queryParameter("nvlt"));
    }

    @Test
    public void giftChoiceAsksForThePromotionsGifts() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openChooseGiftProduct(RuntimeEnvironment.getApplication(), 7001, 71);
        P7Screens.startNext(ChooseGiftProductActivity.class);
        assertTrue(P7Screens.waitForRequest("activity/v1/getActivityGiftSimple"));
        assertEquals("7001", BackendServer.lastRequest("activity/v1/getActivityGiftSimple").getRequestUrl().queryParameter("itemId"));
        assertEquals("71", BackendServer.lastRequest("activity/v1/getActivityGiftSimple").getRequestUrl().queryParameter("ruleId"));
    }
}
