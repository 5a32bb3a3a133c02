/*
 * Opens QuestionDetailActivity from a question id, checks the rows it shows and the requests it
 * makes, then checks where a reply avatar leads. No login is set in this class. Each test starts
 * the screen with the intent from ActivityNavigator and waits for the list to fill before reading
 * it.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.QuestionDetailActivity;
import com.lorrorex.courser.my.view.StudentHomeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A question opens from its id with the question on top and the stand-in's answers below; the
 * detail and the first answer page are asked for that id.
 */
@RunWith(AppTestRunner.class)
public class QuestionDetailActivityTest {

    @Test
    public void showsQuestionAndAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openQuestionDetail(app, "q1001");
        Intent intent = shadowOf(app).getNextStartedActivity();

        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The adapter is attached and the rows are laid out only after loading, so the test waits
        // for both.
        assertTrue("detail shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // the question, then its two answers
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 holds the question text.
        TextView question = (TextView) list.getChildAt(0).findViewById(R.id.content_text_view);
        assertEquals("三角函数的诱导公式怎么记最快？", question.getText().toString());

        // paramsOf reads a recorded request's parameters; the detail is asked for by questionId
        // and the answers are asked for from page 1.
        assertEquals("q1001", BackendServer.paramsOf(BackendServer.lastRequest("community/question/v1/getQuestionDetail")).get("questionId"));
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("community/answer/v1/selectAnswerListByQuestionId")).get("pageNum"));
    }

    /** The avatar of a teacher who replied to an answer opens that teacher's page, not the answer author's. */
    @Test
    public void replyingTeacherAvatarOpensTheirPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Question q1002 gives two rows, and row 1 holds the answer whose reply avatar is checked.
        ActivityNavigator.openQuestionDetail(app, "q1002");
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue("answer shown", UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Row 1 may be off screen, so the test scrolls to it and waits for its view holder before
        // reaching its views.
        list.scrollToPosition(1);
        assertTrue("answer laid out", UiWait.until(() -> list.findViewHolderForAdapterPosition(1) != null));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reply_user_image_view).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(StudentHomeActivity.class.getName(), home.getComponent().getClassName());
        // 20001 is the replying teacher's id, not the answer author's.
        assertEquals("20001", home.getStringExtra(StudentHomeActivity.USER_ID_KEY));
    }
}
