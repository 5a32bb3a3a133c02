/*
 * Opens QuestionDetailActivity for question q1001 the way the app's navigator does, then waits for
 * the list to fill from BackendServer's answers. It checks that the list holds the question and
 * its answers and that the first row's text is the question. It also checks that the detail
 * request and the first answer page were sent for that id. No login is done here.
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
        // The activity is built from the intent that the navigator fired, so the id travels the
        // same way as in the app.
        ActivityNavigator.openQuestionDetail(app, "q1001");
        Intent intent = shadowOf(app).getNextStartedActivity();

        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Both an adapter and a laid-out child are needed, because getChildAt(0) below reads a
        // bound view.
        assertTrue("detail shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // the question, then its two answers
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the question item, and its content text view holds the question body.
        TextView question = (TextView) list.getChildAt(0).findViewById(R.id.content_text_view);
        assertEquals("三角函数的诱导公式怎么记最快？", question.getText().toString());

        // paramsOf reads the parameters of the recorded request, so this checks that the id
        // reached the backend and not only the intent.
        assertEquals("q1001", BackendServer.paramsOf(BackendServer.lastRequest("community/question/v1/getQuestionDetail")).get("questionId"));
        // Answers start from page 1.
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("community/answer/v1/selectAnswerListByQuestionId")).get("pageNum"));
    }
}
