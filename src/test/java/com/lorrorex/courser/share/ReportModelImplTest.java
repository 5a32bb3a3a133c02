/*
 * Calls ReportModelImpl.report twice with the same arguments. The first time the backend answers
 * normally, and the callback must receive an accept, with the request carrying bi "1001" and pf
 * "wechat". The second time the path is made to fail with 503, and the callback must receive a
 * reject. The shared heard list records both calls in order.
 */
package com.lorrorex.courser.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.share.model.ReportModelImpl;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The report a share sends (CustomSharedView through ReportPresenterImpl, whose callback shows
 * nothing): the backend's success comes back as an accept, the failure of the request as a reject.
 */
@RunWith(AppTestRunner.class)
public class ReportModelImplTest {

    @Test
    public void successIsAcceptedFailureRejected() throws Exception {
        final List<String> heard = new ArrayList<>();
        // Records only which callback method ran, so the order of results can be checked by index.
        Callback<CommonBean> callback = new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean bean) {
                heard.add("accept");
            }

            @Override
            public void onReject(CommonBean bean) {
                heard.add("reject");
            }
        };
        // Arguments in order: type 2, id "1001", the platform, an already URL-encoded link, and
        // the callback.
        new ReportModelImpl().report(2, "1001", "wechat", "https%3A%2F%2Fexample.com%2Fgoods%2F1001", callback);
        // The callback runs asynchronously, so the test waits until exactly one result has been
        // recorded.
        assertTrue(StudyCenterTests.waitFor(() -> heard.size() == 1));
        assertEquals("accept", heard.get(0));
        // paramsOf reads the request's parameters into a map, whichever way they were sent.
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("bp/v1/as"));
        assertEquals("1001", sent.get("bi"));
        assertEquals("wechat", sent.get("pf"));

        // From here on, the backend answers this path with 503 until clearFailures is called.
        BackendServer.failPath("bp/v1/as", 503);
        try {
            new ReportModelImpl().report(2, "1001", "wechat", "https%3A%2F%2Fexample.com%2Fgoods%2F1001", callback);
            assertTrue(StudyCenterTests.waitFor(() -> heard.size() == 2));
            assertEquals("reject", heard.get(1));
        } finally {
            // Cleared in finally, so the failure cannot spill into later tests even if an
            // assertion above fails.
            BackendServer.clearFailures();
        }
    }
}
