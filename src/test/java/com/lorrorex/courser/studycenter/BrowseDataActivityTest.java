/*
 * Opens the materials page for a lesson through the app's navigator, passing course, class and
 * lesson ids and names, and checks what the backend's browse answer puts in its list. Both tests
 * log in first, start the activity the navigator queued, and poll the RecyclerView until the
 * asynchronous answer has been bound.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.view.BrowseDataActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A lesson's materials button lists the materials of its class, asked for by the class id. */
@RunWith(AppTestRunner.class)
public class BrowseDataActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void listsMaterialsOfTheClass() throws Exception {
        // Class id 501 is the value the last assertion expects as class_id, which shows the
        // request is keyed by the class rather than the course (2001) or the lesson (9002).
        ActivityNavigator.openBrowseData(RuntimeEnvironment.getApplication(), 2001L, "高三数学冲刺班", "1",
                501L, "一班", 9002L, "导数的综合应用");
        BrowseDataActivity page = StudyCenterTests.startNext(BrowseDataActivity.class);
        final RecyclerView list = page.findViewById(R.id.recyclerView);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(list) == 3;
            }
        }));
        assertTrue(StudyCenterTests.texts(list).contains("导数课后练习.pdf"));
        assertEquals("501", BackendServer.paramsOf(BackendServer.lastRequest("edulearn/learning/center/browse")).get("class_id"));
    }

    /** A material with no file yet is listed without a download button. */
    @Test
    public void materialWithoutFileHasNoDownloadButton() throws Exception {
        ActivityNavigator.openBrowseData(RuntimeEnvironment.getApplication(), 2001L, "高三数学冲刺班", "1",
                502L, "二班", 9003L, "导数的几何意义");
        BrowseDataActivity page = StudyCenterTests.startNext(BrowseDataActivity.class);
        final RecyclerView list = page.findViewById(R.id.recyclerView);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both the adapter count and the laid-out child count must be 1, because the
                // download button is read from the first child view, which exists only after
                // layout.
                return StudyCenterTests.count(list) == 1 && list.getChildCount() == 1;
            }
        }));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.start_download).getVisibility());
    }
}
