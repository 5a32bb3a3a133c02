/*
 * Robolectric tests of the live timetable screen against BackendServer. Each test logs in before
 * it runs and opens the screen through ActivityNavigator, and the started activity is picked up
 * with StudyCenterTests.startNext. The tests then poll the window's texts until a lesson title
 * appears. One test checks which ids the day's lessons are asked for. Another hands the screen a
 * schedule cut to three entries while the lessons path fails. A third loads the day's lessons
 * through LiveScheduleModel directly and Java-serializes the result.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.impl.LiveScheduleModel;
import com.lorrorex.courser.studycenter.view.LiveTimetableActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/** The live timetable shows the week, then asks for the lessons of the day with lives. */
@RunWith(AppTestRunner.class)
public class LiveTimetableActivityTest {

    @Before
    public void setUp() {
        // Every test here needs a logged-in student, so this runs before each one.
        StudyCenterTests.login();
    }

    @After
    public void tearDown() {
        // Clears the failure set by failPath so a later test does not meet a 500 on the lessons
        // path.
        BackendServer.clearFailures();
    }

    @Test
    public void showsLessonsOfTheDay() throws Exception {
        ActivityNavigator.openLiveTimetable(RuntimeEnvironment.getApplication());
        final LiveTimetableActivity page = StudyCenterTests.startNext(LiveTimetableActivity.class);

        // The title can only appear after the week and then the day's lessons have both come back,
        // so it is polled rather than checked once.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(page.getWindow().getDecorView()).contains("导数的综合应用");
            }
        }));
        // The first page's default day (the first with lives) is asked for first.
        for (RecordedRequest sent : BackendServer.requests()) {
            // The loop returns on the first courses request, so a later request for another day is
            // never looked at.
            if (BackendServer.pathOf(sent).equals("lexuelearn/live-schedule/v1/live/courses")) {
                // The ids are compared as one comma-joined string, so their order matters as well
                // as which ids are sent.
                assertEquals("9002,9003", BackendServer.paramsOf(sent).get("ids"));
                return;
            }
        }
        // This is reached only when no request on the courses path was recorded at all.
        fail("no lessons asked for");
    }

    @Test
    public void aScheduleShorterThanAWeekIsShown() throws Exception {
        // With this path answering 500, the only schedule the screen shows is the one handed to
        // showLiveSchedule below.
        BackendServer.failPath("lexuelearn/live-schedule/v1/live/lessons", 500);
        ActivityNavigator.openLiveTimetable(RuntimeEnvironment.getApplication());
        final LiveTimetableActivity page = StudyCenterTests.startNext(LiveTimetableActivity.class);
        // The schedule is parsed from the same JSON file in BackendServer's data directory that is
        // served for this path.
        LiveSchedule schedule = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_DIR,
                "lexuelearn/live-schedule/v1/live/lessons.json")), "UTF-8"), LiveSchedule.class);
        // Keeps entries 0, 1 and 2 of rpbd, which gives three entries instead of a full week.
        schedule.rpbd = schedule.rpbd.subList(0, 3);

        page.showLiveSchedule(schedule);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(page.getWindow().getDecorView()).contains("导数的综合应用");
            }
        }));
    }

    @Test
    public void lessonsOfTheDaySerialize() throws Exception {
        // A one-element array lets the anonymous callback hand its result out, because a local it
        // captures must be final.
        final LiveTimeCourse[] answer = new LiveTimeCourse[1];
        // Only onAccept stores anything, so a rejection leaves answer[0] null and the wait below
        // fails.
        new LiveScheduleModel().loadLiveTimeCourses("9002,9003", new Callback<LiveTimeCourse>() {
            public void onAccept(LiveTimeCourse data) {
                answer[0] = data;
            }

            public void onReject(LiveTimeCourse data) {
            }
        });
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answer[0] != null;
            }
        }));
        // The first trbs entry of the first rpbd entry must be present, so that the write below
        // includes it.
        assertNotNull(answer[0].rpbd.get(0).trbs.get(0));

        // The lessons, with their teachers, go into a serializable extra as a whole.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(answer[0]);
    }
}
