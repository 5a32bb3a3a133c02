/*
 * Opens ErrorNoteDetailActivity for note t1 after logging in through AccountSteps, and waits for
 * the note's text to arrive from the backend. It then checks the creation-time prefix and the ask
 * button's label. Finally it clicks ask and builds the QuestionActivity this starts, whose content
 * field must carry the same note text.
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.QuestionActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteDetailActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** One note's details: its text, creation time and the ask button, from the backend's answer; the ask opens the question page with the note. */
@RunWith(AppTestRunner.class)
public class ErrorNoteDetailActivityTest {

    @Test
    public void showsTheNote() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openErrorNoteDetail(RuntimeEnvironment.getApplication(), "t1");
        Intent intent = AccountSteps.nextStarted();
        ErrorNoteDetailActivity activity = Robolectric.buildActivity(ErrorNoteDetailActivity.class, intent).setup().get();
        final EditText text = activity.findViewById(R.id.et_note_desc_content);
        // The text arrives after the detail request, so the field is polled rather than read once.
        assertTrue(AccountSteps.waitFor(() -> "明暗交界线处理不当".equals(text.getText().toString())));
        // Only the prefix is checked, which leaves the time's format free.
        assertTrue(((TextView) activity.findViewById(R.id.tv_note_make_time)).getText().toString().startsWith("创建于"));
        assertEquals("一键提问", ((Button) activity.findViewById(R.id.btn_note_ask_question)).getText().toString());

        // the one-click ask opens the question page with the note's text
        activity.findViewById(R.id.btn_note_ask_question).performClick();
        // A holder array lets the polling lambda keep the intent that was started.
        final Intent[] next = new Intent[1];
        assertTrue(AccountSteps.waitFor(() -> (next[0] = AccountSteps.nextStarted()) != null));
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, next[0]).setup().get();
        // The question page fills its content from the intent that the ask click built.
        assertEquals("明暗交界线处理不当", ((EditText) question.findViewById(R.id.question_content)).getText().toString());
    }
}
