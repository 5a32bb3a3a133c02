/*
 * Opens the study report page, waits for its report list to show 2 rows, checks that the first
 * subject's tab title is on screen, then scans every recorded request for the first tab's first
 * page. All requests are scanned, not just the latest, because the pager also loads the next tab
 * and that request may be recorded last.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.activity.StudyReportActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/** The study reports open on the subject tabs, the first subject's reports listed. */
@RunWith(AppTestRunner.class)
public class StudyReportActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsFirstSubject() throws Exception {
        // startNext must follow the navigator call, since it reads the intent the call recorded.
        ActivityNavigator.openStudyReport(RuntimeEnvironment.getApplication(), false);
        final StudyReportActivity page = StudyCenterTests.startNext(StudyReportActivity.class);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is looked up again on each pass and may be null at first, so the check
                // guards it instead of failing.
                RecyclerView list = page.findViewById(R.id.report_rv);
                return list != null && StudyCenterTests.count(list) == 2;
            }
        }));
        // The decor view covers the whole window, so the tab titles are searched as well as the
        // page content.
        assertTrue(StudyCenterTests.texts(page.getWindow().getDecorView()).contains("数学"));
        // the first tab asks for its first page; the pager makes the next tab too, in either order
        boolean askedFirstTab = false;
        for (RecordedRequest sent : BackendServer.requests()) {
            Map<String, String> params = BackendServer.paramsOf(sent);
            // The |= keeps a match once found, so later requests for another tab cannot clear it;
            // pageIndex starts at 0 here, so "0" is the first page.
            askedFirstTab |= "edulearn/learn/report/list".equals(BackendServer.pathOf(sent))
                    && "0".equals(params.get("pageIndex")) && "math".equals(params.get("subjectCode"));
        }
        assertTrue(askedFirstTab);
    }
}
