/*
 * Opens the screenshot list for a lesson id and checks the rows bound from the backend's screen
 * list answer and the paging parameters sent. Lesson 9002 yields three shots. Lesson 9003 yields a
 * single shot saved without pictures, which must still appear with its time.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.view.CourseScreenActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

/** A lesson's screenshots open from the lesson page and list the first page of its shots. */
@RunWith(AppTestRunner.class)
public class CourseScreenActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void listsScreenshotsOfTheLesson() throws Exception {
        ActivityNavigator.openCourseScreen(RuntimeEnvironment.getApplication(), 9002L);
        CourseScreenActivity page = StudyCenterTests.startNext(CourseScreenActivity.class);
        final RecyclerView list = page.findViewById(R.id.listRV);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 3;
            }
        }));
        assertTrue(StudyCenterTests.texts(list).contains("10:00"));
        // The request must be the first page (page 1) with 20 entries, so any change to the page
        // size or the starting page breaks this test.
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("edulearn/live/room/screen/list"));
        assertEquals("9002", sent.get("lesson_id"));
        assertEquals("1", sent.get("page"));
        assertEquals("20", sent.get("pageSize"));
    }

    /** A shot saved without pictures is still listed with its time. */
    @Test
    public void listsShotWithoutPictures() throws Exception {
        ActivityNavigator.openCourseScreen(RuntimeEnvironment.getApplication(), 9003L);
        CourseScreenActivity page = StudyCenterTests.startNext(CourseScreenActivity.class);
        final RecyclerView list = page.findViewById(R.id.listRV);

        // Waits on the time text rather than the row count, since a row can exist before its text
        // is bound. The count is then checked to be exactly one.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(list).contains("10:00");
            }
        }));
        assertEquals(1, StudyCenterTests.count(list));
    }
}
