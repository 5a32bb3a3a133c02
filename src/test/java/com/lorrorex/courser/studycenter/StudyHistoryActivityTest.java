/*
 * Opens the study history through ActivityNavigator, builds the activity from the intent it
 * started, and waits until the list holds 6 items before checking that the learning-history path
 * was requested.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.activity.StudyHistoryActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The study history lists the lessons watched lately under a header for each day. */
@RunWith(AppTestRunner.class)
public class StudyHistoryActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsStandInData() throws Exception {
        // The navigator only records a start on the application; startNext then builds the
        // activity from that intent.
        ActivityNavigator.openStudyHistory(RuntimeEnvironment.getApplication());
        StudyHistoryActivity page = StudyCenterTests.startNext(StudyHistoryActivity.class);
        final RecyclerView list = page.findViewById(R.id.rv_study_history_content);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 6 is the adapter's full item count for the answer BackendServer gives to the
                // history request.
                return StudyCenterTests.count(list) == 6;
            }
        }));
        // Non-null only shows the path was requested at least once; its parameters are not
        // checked.
        assertNotNull(BackendServer.lastRequest("lexuelearn/learning-center/v1/learning_history"));
    }
}
