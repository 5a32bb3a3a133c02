package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunityCenterSubjectQuestionListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A subject of the answer center opens with its topic strip (four topics, "more" shown from five on)
 * and its newest questions, asked for by subject, first page and sort.
 */
@RunWith(AppTestRunner.class)
public class CommunityCenterSubjectQuestionListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsTopicsAndQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunitySubjectQuestions(app, "数学", 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommunityCenterSubjectQuestionListActivity activity = Robolectric.buildActivity(CommunityCenterSubjectQuestionListActivity.class, intent).setup().get();

        final RecyclerView topics = (RecyclerView) activity.findViewById(R.id.topic_recycler_view);
        assertTrue("topics shown", UiWait.until(() -> topics.getAdapter() != null));
        // four of the six topics in the strip, the rest behind "more"
        assertEquals(4, topics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_more_text_view).getVisibility());

        final RecyclerView questions = (RecyclerView) activity.findViewById(R.id.latestNewsFragmentRecyclerView);
        assertTrue("questions shown", UiWait.until(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 0));
        assertEquals(3, questions.getAdapter().getItemCount());

        HttpUrl sent = BackendServer.lastRequest("community/question/v1/selectQuestion").getRequestUrl();
        assertEquals("2", sent.queryParameter("subjectId"));
        assertEquals("1", sent.queryParameter("pageNum"));
        assertEquals("2", BackendServer.lastRequest("community/topic/v1/knowledge/squareList").getRequestUrl().queryParameter("subjectId"));
    }
}
