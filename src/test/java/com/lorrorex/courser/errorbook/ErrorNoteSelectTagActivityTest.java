/*
 * Covers the tag-selection page for a new note, in both a success case and a failure case. open()
 * logs in, builds a create request holding only an annotation, lets the navigator start the page
 * and builds it from that intent. The success case waits for three subject rows and makes one pick
 * in each of the three lists. It then expects a POST to wrong_topic/v2 that carries the chosen
 * subject, the annotation and both tag ids. The failure case makes the tag load answer 500 and
 * expects the network error view with submit still disabled. tearDown clears the stubbed failures
 * after every test.
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.errorbook.view.ErrorNoteSelectTagActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Tagging a new note, opened as the create page's next step does: the picked tags go out with the note. */
@RunWith(AppTestRunner.class)
public class ErrorNoteSelectTagActivityTest {

    /**
     * The annotation is the only field set on the request, and the success case expects it back
     * unchanged in the POST.
     */
    private ErrorNoteSelectTagActivity open() throws Exception {
        AccountSteps.loggedIn();
        ErrorNoteCreateRequestBean request = new ErrorNoteCreateRequestBean();
        request.setAnnotation("冷暖对比不够");
        ActivityNavigator.openErrorNoteSelectTagForCreate(RuntimeEnvironment.getApplication(), request);
        return Robolectric.buildActivity(ErrorNoteSelectTagActivity.class, AccountSteps.nextStarted()).setup().get();
    }

    /**
     * Looks only one level down in the content layout. When no child is a BaseErrorView, it throws
     * AssertionError so the test fails with a clear message instead of a NullPointerException.
     */
    private static BaseErrorView errorView(ErrorNoteSelectTagActivity activity) {
        ViewGroup content = activity.findViewById(R.id.rl_select_tag_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BaseErrorView) return (BaseErrorView) content.getChildAt(i);
        }
        throw new AssertionError("no error view");
    }

    @After
    public void tearDown() {
        // Drops the failure set with failPath, so the 500 from the failure case is not left in
        // place for another test's tag load.
        BackendServer.clearFailures();
    }

    @Test
    public void taggingANoteSendsTheTags() throws Exception {
        ErrorNoteSelectTagActivity activity = open();
        final RecyclerView subjects = activity.findViewById(R.id.rv_note_tag_subject);
        RecyclerView sources = activity.findViewById(R.id.rv_note_tag_source);
        RecyclerView types = activity.findViewById(R.id.rv_note_tag_type);
        // The rows exist only once the tag answer has arrived, so the test waits for three subject
        // rows before reading them; the hidden error view confirms the load succeeded.
        assertTrue(AccountSteps.waitFor(() -> subjects.getChildCount() == 3));
        assertEquals(View.GONE, errorView(activity).getVisibility());
        View submit = activity.findViewById(R.id.btn_note_tag_submit);
        // With nothing picked, submit starts disabled.
        assertFalse(submit.isEnabled());

        // The second row of each list is picked. The assertions below expect subject 2 ("色彩") and
        // tags g3 and g4, which ties these rows to the backend stub's tag answer.
        subjects.getChildAt(1).findViewById(R.id.rb_note_tag_name).performClick();
        sources.getChildAt(1).findViewById(R.id.cb_note_tag_name).performClick();
        types.getChildAt(1).findViewById(R.id.cb_note_tag_name).performClick();
        // After one pick in each of the three lists, submit is enabled.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Waits for both the recorded request and the page finishing; waiting only for the request
        // could read it before the page has acted on the answer.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("wrong_topic/v2") != null && activity.isFinishing()));
        RecordedRequest sent = BackendServer.lastRequest("wrong_topic/v2");
        assertEquals("POST", sent.getMethod());
        Map<String, String> params = BackendServer.paramsOf(sent);
        assertEquals("2", params.get("subjectId"));
        assertEquals("色彩", params.get("subjectName"));
        assertEquals("IMAGE", params.get("playType"));
        assertEquals("冷暖对比不够", params.get("annotation"));
        // The picked tags are checked in the JSON body rather than in paramsOf, read from a clone
        // so the buffer stays intact.
        String body = sent.getBody().clone().readUtf8();
        assertTrue(body, body.contains("\"tagId\":\"g3\"") && body.contains("\"tagId\":\"g4\""));
    }

    @Test
    public void failedTagLoadShowsTheNetworkError() throws Exception {
        // The failure must be in place before open(), because the tag load starts as soon as the
        // page is set up.
        BackendServer.failPath("wrong_topic/v1/tags", 500);
        ErrorNoteSelectTagActivity activity = open();
        // A 500 from the tag load is shown as the NetworkNotAvailable error type.
        assertTrue(AccountSteps.waitFor(() -> errorView(activity).getErrorType() == BaseErrorView.ErrorType.NetworkNotAvailable));
        assertEquals(View.VISIBLE, errorView(activity).getVisibility());
        // Submit stays disabled when there are no tags to pick.
        assertFalse(activity.findViewById(R.id.btn_note_tag_submit).isEnabled());
    }
}
