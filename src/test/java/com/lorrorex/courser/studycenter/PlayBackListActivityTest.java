/*
 * Opens the playback list through the navigator and checks that the first subject tab's list fills
 * with two playbacks and that a subject name appears in the window. The list is looked up inside
 * the wait because it belongs to a tab page that may not exist yet when the activity starts; a
 * null view just keeps the loop waiting.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.activity.PlayBackListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

/** The playbacks open on the subject tabs, the first subject's playbacks listed. */
@RunWith(AppTestRunner.class)
public class PlayBackListActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsFirstSubject() throws Exception {
        ActivityNavigator.openPlayBackList(RuntimeEnvironment.getApplication(), false);
        final PlayBackListActivity page = StudyCenterTests.startNext(PlayBackListActivity.class);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = page.findViewById(R.id.report_rv);
                return list != null && StudyCenterTests.count(list) == 2;
            }
        }));
        assertTrue(StudyCenterTests.texts(page.getWindow().getDecorView()).contains("数学"));
        // the first tab asks first; the pager then makes the next tab too
        Map<String, String> sent = BackendServer.paramsOf(StudyCenterTests.firstRequest("edulearn/lexuelearn/play_back/lesson/list"));
        assertEquals("1", sent.get("pageNumber"));
    }
}
