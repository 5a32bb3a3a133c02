/*
 * Robolectric test of KnowledgeSquareListActivity for subject 2 under a logged-in session. The
 * test opens the screen from ActivityNavigator's intent and waits for a laid-out row. It then
 * checks that all six topics are listed and what the first one is named, and that squareList was
 * asked for subjectId 2 and pageNum 1.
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
import com.lorrorex.courser.community.view.KnowledgeSquareListActivity;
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
 * The knowledge square ("more topics" of a subject) lists all of the subject's topics, the first
 * page asked for by the subject's id.
 */
@RunWith(AppTestRunner.class)
public class KnowledgeSquareListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void listsSubjectTopics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The subject id is given here as a long, yet the request carries it as the string "2".
        ActivityNavigator.openKnowledgeSquare(app, 2L);
        Intent intent = shadowOf(app).getNextStartedActivity();
        KnowledgeSquareListActivity activity = Robolectric.buildActivity(KnowledgeSquareListActivity.class, intent).setup().get();

        final RecyclerView topics = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue("topics shown", UiWait.until(() -> topics.getAdapter() != null && topics.getChildCount() > 0));
        // All six topics are listed here, against the four shown in the subject screen's strip.
        assertEquals(6, topics.getAdapter().getItemCount());
        // Row 0 is read from the laid-out children, which the wait above made sure exist.
        assertEquals("#三角函数", ((TextView) topics.getChildAt(0).findViewById(R.id.topic_name_text_view)).getText().toString());

        HttpUrl sent = BackendServer.lastRequest("community/topic/v1/knowledge/squareList").getRequestUrl();
        assertEquals("2", sent.queryParameter("subjectId"));
        // This is the same squareList path the subject screen's strip asks, with the same first
        // page.
        assertEquals("1", sent.queryParameter("pageNum"));
    }
}
