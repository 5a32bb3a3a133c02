/*
 * Robolectric tests of the single-lesson page of a bought course, run as a logged-in user from the
 * study center helpers. Each test opens lesson 9002 of course 2001 and waits until the lesson
 * title from the detail answer is shown. The first test checks that the detail request carried the
 * lesson id. The second test opens the storage chooser and picks phone storage before any playback
 * has been authorized. It then checks that the choice starts no activity.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.activity.CourseSingleDetailActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** One lesson of a bought course opens with its detail answer. */
@RunWith(AppTestRunner.class)
public class CourseSingleDetailActivityTest {

    @Before
    public void setUp() {
        // Every test works with a bought lesson, so the login comes first.
        StudyCenterTests.login();
    }

    @Test
    public void showsLesson() throws Exception {
        // The second argument, 9002, is the value the lesson_id check below expects.
        ActivityNavigator.openCourseSingleDetail(RuntimeEnvironment.getApplication(), 2001L, 9002L, 501L);
        final CourseSingleDetailActivity page = StudyCenterTests.startNext(CourseSingleDetailActivity.class);
        final TextView title = page.findViewById(R.id.tv_course_title);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "导数的几何意义".equals(title.getText().toString());
            }
        }));
        // paramsOf reads the parameters of the recorded detail request, and lesson_id must match
        // the lesson that was opened.
        assertEquals("9002", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/learning/center/course/single")).get("lesson_id"));
    }

    @Test
    public void aStorageChosenBeforeAnyPlayAuthorizationStartsNoDownload() throws Exception {
        ActivityNavigator.openCourseSingleDetail(RuntimeEnvironment.getApplication(), 2001L, 9002L, 501L);
        final CourseSingleDetailActivity page = StudyCenterTests.startNext(CourseSingleDetailActivity.class);
        final TextView title = page.findViewById(R.id.tv_course_title);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A matching title means the detail answer has been shown, so the chooser below
                // opens on a fully loaded page.
                return "导数的几何意义".equals(title.getText().toString());
            }
        }));

        page.showCardChooser();
        // getLatestDialog returns the chooser just shown, and the click picks phone storage on it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sdcard_choose_phone).performClick();
        // A null next started activity means the storage choice started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
