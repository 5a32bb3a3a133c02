/*
 * Starts the live calendar directly and checks two stages of its loading. On opening, it asks for
 * the month's live statistics and shows its no-lessons text without asking for any day's lessons.
 * After a tap on a calendar cell, it asks for that day's lessons and lists them. firstDaily scans
 * every recorded request for the daily path prefix, so a null or non-null result tells whether a
 * day request was made at all.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.activity.LiveCalendarActivity;
import com.lorrorex.courser.studycenter.widget.calendar.CalendarView;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The live calendar asks for the days with lives of this month; today has none in the stand-in's
 * data, so it shows no lessons until a day is tapped, then the lessons of that day.
 */
@RunWith(AppTestRunner.class)
public class LiveCalendarActivityTest {

    /**
     * Path prefix of the day-lessons request. What follows it is not checked, so firstDaily
     * matches with startsWith.
     */
    private static final String DAILY = "lexuelearn/live-schedule/v1/live/lessons/daily/";

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void marksMonthAndShowsLessonsOfTappedDay() throws Exception {
        // No navigator opens the calendar: it is started by its manifest entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCalendarActivity.class);
        LiveCalendarActivity page = Robolectric.buildActivity(LiveCalendarActivity.class, intent).setup().get();
        Calendar now = Calendar.getInstance();
        // Built from the device clock. Calendar.MONTH is zero-based, so the third month of the
        // year ends the path in /3, not /2.
        final String month = "lexuelearn/live-schedule/v1/month/live/lessons/stat/"
                + now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BackendServer.lastRequest(month) != null;
            }
        }));
        final android.view.View root = page.getWindow().getDecorView();
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(root).contains("当天没有直播课");
            }
        }));
        assertNull(firstDaily());

        CalendarView calendar = page.findViewById(R.id.calendarView);
        // The calendar is treated as seven equal columns, and the tap sits in the middle of the
        // fourth one. For example, a 700-pixel-wide view gives a cell of 100, so the tap lands at
        // (350, 200).
        float cell = calendar.getWidth() / 7f;
        tap(calendar, 3.5f * cell, 2.5f * cell * 0.8f);
        final RecyclerView list = page.findViewById(R.id.recyclerViewDate);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 2;
            }
        }));
        assertNotNull(firstDaily());
        // List.contains matches whole strings, so the two trailing spaces in the expected text
        // must stay.
        assertTrue(StudyCenterTests.texts(list).contains("王老师  "));
    }

    private static String firstDaily() {
        for (okhttp3.mockwebserver.RecordedRequest sent : BackendServer.requests()) {
            if (BackendServer.pathOf(sent).startsWith(DAILY)) return BackendServer.pathOf(sent);
        }
        return null;
    }

    /**
     * Sends a down and an up event at the same point, 50 ms apart, which the view receives as a
     * single tap. Both events carry meta state 0.
     */
    private static void tap(CalendarView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
