/*
 * Starts GoldenBeanActivity by class from the application context, as no navigator opens it.
 * openWithBeans logs in and waits until the bean count reads 1280. The tests then check that the
 * earning-ways ViewPager has one page, and that eleven BeanProgressItems given to the bottle show
 * as eleven EnergyView children. A third test makes bp/v1/gup fail with 503, waits for that
 * request, taps the gift button and expects no activity to start. Every screen is closed after
 * each test.
 */
package com.lorrorex.courser.goldenbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.goldenbean.view.GoldenBeanActivity;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;
import com.lorrorex.courser.goldenbean.view.widget.EnergyBottleView;
import com.lorrorex.courser.goldenbean.view.widget.EnergyView;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class GoldenBeanActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The user's gold beans, once the three answers (user, rules, progress) are in. */
    @Test
    public void showsTheUsersBeans() throws Exception {
        GoldenBeanActivity activity = openWithBeans();
        // the two ways to earn beans fit on one page (four a page)
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** Eleven bean drops, one more than the bottle's fixed spots, are all shown. */
    @Test
    public void showsElevenBeanDrops() throws Exception {
        GoldenBeanActivity activity = openWithBeans();
        final EnergyBottleView bottle = activity.findViewById(R.id.energyBottleView);
        List<BeanProgressItem> drops = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Builds items (1, 10, "Task 1") through (11, 110, "Task 11").
            drops.add(new BeanProgressItem(i, i * 10, "Task " + i));
        }
        bottle.setEnergyList(drops);
        // Drops may be added after setEnergyList returns, so the test polls until all eleven
        // EnergyView children are there.
        assertTrue("drops not shown", P7Screens.waitFor(() -> countDrops(bottle) == 11));
    }

    private static GoldenBeanActivity openWithBeans() throws Exception {
        P7Screens.logIn();
        // nothing in the app's code opens this page by name; it is started as the launcher does
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), GoldenBeanActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        GoldenBeanActivity activity = P7Screens.startNext(GoldenBeanActivity.class);
        final TextView count = activity.findViewById(R.id.goldenBeanNum);
        // Waiting for the number 1280 shows the user answer has been bound to the page.
        assertTrue("beans not shown", P7Screens.waitFor(() -> "1280".equals(count.getText().toString())));
        return activity;
    }

    /**
     * Counts only direct children, so EnergyViews nested deeper in the bottle are not counted.
     */
    private static int countDrops(ViewGroup bottle) {
        int drops = 0;
        for (int i = 0; i < bottle.getChildCount(); i++) {
            if (bottle.getChildAt(i) instanceof EnergyView) drops++;
        }
        return drops;
    }

    /** The gift button tapped while the page has no data (its progress answer failed) does nothing. */
    @Test
    public void giftButtonWithoutDataDoesNothing() throws Exception {
        P7Screens.logIn();
        // The failure is set after login but before the page starts, so the page's first progress
        // load gets the 503.
        BackendServer.failPath("bp/v1/gup", 503);
        // The finally block clears the failure even when an assertion fails, because this class's
        // @After does not clear it.
        try {
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), GoldenBeanActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            GoldenBeanActivity activity = P7Screens.startNext(GoldenBeanActivity.class);
            // Waiting for the request makes sure the tap comes after the failed answer, not before
            // any load.
            assertTrue(P7Screens.waitForRequest("bp/v1/gup"));
            P7Screens.tap(activity.findViewById(R.id.giftButton));
            // nextStarted returns null when the tap started nothing.
            assertNull(P7Screens.nextStarted(activity));
        } finally {
            BackendServer.clearFailures();
        }
    }
}
