/*
 * Drives HomeWatchLiveDateActivity in a fresh, logged-in process and checks it against
 * BackendServer's canned answers and the requests it recorded. The first test follows the normal
 * load and checks the date sent to the classroom endpoint and the month in the head bar. The
 * second makes the calendar call fail and hands showSchedule a three-day schedule read from
 * BackendServer's data file. tearDown clears the forced failures before ending the process, so a
 * failing path does not reach later tests.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.discover.activity.HomeWatchLiveDateActivity;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The weekly live calendar opens on the stand-in's today and shows that day's live courses; days
 * without lives show their message.
 */
@RunWith(AppTestRunner.class)
public class HomeWatchLiveDateActivityTest {

    @After
    public void tearDown() {
        // Failures are cleared before the process ends, so a path failed in one test never answers
        // 500 in the next.
        BackendServer.clearFailures();
        AppStartTest.endProcess();
    }

    @Test
    public void showsTodaysLiveCourses() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.loggedIn();
        ActivityNavigator.openHomeWatchLiveDate(RuntimeEnvironment.getApplication());
        // The navigator only starts the activity through the application, so nextStarted returns
        // that intent and the page is built from it with the extras the app sends.
        Intent intent = AccountSteps.nextStarted();
        assertEquals(HomeWatchLiveDateActivity.class.getName(), intent.getComponent().getClassName());
        final HomeWatchLiveDateActivity page = AppStartTest.start(HomeWatchLiveDateActivity.class, intent);

        assertTrue(AccountSteps.waitFor(() -> shown(page).contains("函数与导数直播精讲")));
        // The classroom request carries the day the page opened on, here 2019-01-09, which is why
        // the head bar below reads as that year and month.
        assertEquals("2019-01-09", BackendServer.paramsOf(
                BackendServer.lastRequest("goods/v1/classroom/class")).get("date"));
        assertEquals("2019年01月", ((CommonHeadBar) page.findViewById(R.id.productDetailHeadbar))
                .getTitleTextView().getText().toString());
        // A course title and the empty-day message must both be in the window at once.
        assertTrue(shown(page).contains("当天没有直播课"));
    }

    @Test
    public void aScheduleShorterThanAWeekIsShown() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.loggedIn();
        // With the calendar path answering 500, the page draws no schedule of its own, so what
        // shows comes only from showSchedule below.
        BackendServer.failPath("goods/v1/classroom/calendar", 500);
        ActivityNavigator.openHomeWatchLiveDate(RuntimeEnvironment.getApplication());
        final HomeWatchLiveDateActivity page = AppStartTest.start(HomeWatchLiveDateActivity.class, AccountSteps.nextStarted());
        // Gives the page time to handle the failed calendar request before the schedule is set by
        // hand.
        AccountSteps.settle(300);
        LiveSchedule schedule = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_DIR,
                "goods/v1/classroom/calendar.json")), "UTF-8"), LiveSchedule.class);
        // Keeps only the first three days of rpbd. subList throws if the data file holds fewer
        // than three.
        schedule.rpbd = schedule.rpbd.subList(0, 3);

        page.showSchedule(schedule);
        assertTrue(AccountSteps.waitFor(() -> shown(page).contains("函数与导数直播精讲")));
    }

    /**
     * Joins every text in the window's view tree with "|" so a contains check can find a title in
     * any view, while the separator keeps neighbouring texts from running together into a false
     * match.
     */
    private static String shown(HomeWatchLiveDateActivity page) {
        return String.join("|", StudyCenterTests.texts(page.getWindow().getDecorView()));
    }
}
