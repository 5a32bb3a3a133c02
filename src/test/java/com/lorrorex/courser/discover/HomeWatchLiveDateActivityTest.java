package com.lorrorex.courser.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.discover.activity.HomeWatchLiveDateActivity;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * 看直播日历, opened from the live list's calendar button: the stand-in's week comes up as day
 * tabs, and today's lives are asked for and listed.
 */
@RunWith(AppTestRunner.class)
public class HomeWatchLiveDateActivityTest {

    @Test
    public void showsTheWeekAndTodaysLives() throws Exception {
        ActivityNavigator.openHomeWatchLiveDate(RuntimeEnvironment.getApplication());
        final HomeWatchLiveDateActivity page = StudyCenterTests.startNext(HomeWatchLiveDateActivity.class);

        assertTrue(StudyCenterTests.waitFor(() ->
                StudyCenterTests.texts(page.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("直播：函数与导数专题"))));
        // The week's days are the tabs (days of the month 7 to 13).
        assertTrue(StudyCenterTests.texts(page.getWindow().getDecorView()).contains("13"));
        assertEquals("2019-01-07", BackendServer.paramsOf(BackendServer.lastRequest("goods/v1/classroom/class")).get("date"));
    }
}
