/*
 * Opens the sketch note list through ActivityNavigator.openSubjectCourse, clicks the first note
 * and builds the ErrorNotePicPreviewActivity that this starts. Clicking the mark icon must send a
 * mark_point request. Its action parameter must be mark, and its JSON body must list the note's
 * topic id t1.
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.errorbook.view.ErrorNoteListActivity;
import com.lorrorex.courser.errorbook.view.ErrorNotePicPreviewActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A note's picture opened from its subject's list, then marked as a key point. */
@RunWith(AppTestRunner.class)
public class ErrorNotePicPreviewActivityTest {

    @Test
    public void markingANoteSendsItsTopic() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openSubjectCourse(RuntimeEnvironment.getApplication(), "1", "素描", "sketch");
        ErrorNoteListActivity notes = Robolectric.buildActivity(ErrorNoteListActivity.class, AccountSteps.nextStarted()).setup().get();
        final RecyclerView list = notes.findViewById(R.id.listRV);
        // Rows are laid out after the search answer arrives, so this waits before getChildAt(0).
        assertTrue(AccountSteps.waitFor(() -> list.getChildCount() > 0));
        // itemRL is the row's area whose click opens the preview.
        list.getChildAt(0).findViewById(R.id.itemRL).performClick();
        Intent intent = AccountSteps.nextStarted();
        // The preview is built only after checking that the click started it.
        assertEquals(ErrorNotePicPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ErrorNotePicPreviewActivity preview = Robolectric.buildActivity(ErrorNotePicPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.iv_error_note_mark).performClick();
        // The mark request is sent off the main thread, so the test waits until it is recorded.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("wrong_topic/v1/mark_point") != null));
        RecordedRequest sent = BackendServer.lastRequest("wrong_topic/v1/mark_point");
        assertEquals("mark", BackendServer.paramsOf(sent).get("action"));
        // clone() reads a copy so the recorded body stays unread. The body is also the assertion
        // message, so a failure shows it.
        String body = sent.getBody().clone().readUtf8();
        // t1 is the first note's topic id, sent as a one-element array.
        assertTrue(body, body.contains("\"topicIds\":[\"t1\"]"));
    }
}
