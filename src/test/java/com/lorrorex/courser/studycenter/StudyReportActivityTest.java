package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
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

/** The study reports open on the subject tabs, the first subject's reports listed. */
@RunWith(AppTestRunner.class)
public class StudyReportActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsFirstSubject() throws Exception {
        ActivityNavigator.openStudyReport(RuntimeEnvironment.getApplication(), false);
        final StudyReportActivity page = StudyCenterTests.startNext(StudyReportActivity.class);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = page.findViewById(R.id.report_rv);
                return list != null && StudyCenterTests.count(list) == 2;
            }
        }));
        assertTrue(StudyCenterTests.texts(page.getWindow().getDecorView()).contains("数学"));
        // the first tab asks first; the pager then makes the next tab too
        Map<String, String> sent = BackendServer.paramsOf(StudyCenterTests.firstRequest("edulearn/learn/report/list"));
        assertEquals("0", sent.get("pageIndex"));
        assertEquals("math", sent.get("subjectCode"));
    }
}
