/*
 * Opens a teacher review by cid 7001 and waits for its text. It then taps the reply button twice:
 * first with an empty input, which must send nothing to REPLY, then with text, which must post the
 * cid and the reply and close the page. The empty tap has to come first, since lastRequest(REPLY)
 * can only be null before any reply has been sent.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.view.TeacherReviewActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/** A teacher's review opens from the evaluation header's reply; a reply needs some text. */
@RunWith(AppTestRunner.class)
public class TeacherReviewActivityTest {

    /**
     * Path of the reply request; it is looked up both to prove nothing was sent and to read what
     * was sent.
     */
    private static final String REPLY = "vcomment/v1/teacher_review";

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsReviewAndSendsReply() throws Exception {
        ActivityNavigator.openRefundDetail(RuntimeEnvironment.getApplication(), "7001");
        // startNext checks that the navigator call started TeacherReviewActivity, and builds that
        // activity with the cid extra it carries.
        final TeacherReviewActivity page = StudyCenterTests.startNext(TeacherReviewActivity.class);
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.texts(page.getWindow().getDecorView()).contains("老师讲的导数题型很有条理，例题也很典型。");
            }
        }));
        // The cid given to the navigator comes back as the cid query parameter of the comment
        // request that loads the review.
        assertEquals("7001", BackendServer.paramsOf(BackendServer.lastRequest("vcomment/v1/comment")).get("cid"));

        // an empty reply is refused on the device
        page.findViewById(R.id.header_review_btn_container).performClick();
        // There is no event to wait for when nothing should be sent, so a fixed 300 ms and one
        // idle give a request time to be recorded before the null check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BackendServer.lastRequest(REPLY));

        ((EditText) page.findViewById(R.id.review_content_input)).setText("谢谢老师");
        page.findViewById(R.id.header_review_btn_container).performClick();
        // Waiting on isFinishing lets the test read the reply request only once the page is
        // closing.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        }));
        RecordedRequest sent = BackendServer.lastRequest(REPLY);
        // The body is cloned so reading it does not drain the recorded buffer; the reply's fields
        // sit inside the rqbd object.
        JSONObject body = new JSONObject(sent.getBody().clone().readUtf8()).getJSONObject("rqbd");
        assertEquals("7001", body.getString("cid"));
        assertEquals("谢谢老师", body.getString("rvct"));
    }
}
