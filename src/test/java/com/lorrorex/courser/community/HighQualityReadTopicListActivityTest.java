/*
 * Robolectric test of HighQualityReadTopicListActivity under a logged-in session. The test opens
 * the screen and waits for a laid-out row, then checks the topic count, the first topic's name and
 * the page_index sent to topic_list. It then clicks the first row and checks that the started
 * intent targets HighQualityReadArticleListActivity with that topic's id.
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
import com.lorrorex.courser.community.view.HighQualityReadArticleListActivity;
import com.lorrorex.courser.community.view.HighQualityReadTopicListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * High-quality reading: the topic list shows the stand-in's reading topics, and a tap on one
 * opens that topic's articles.
 */
@RunWith(AppTestRunner.class)
public class HighQualityReadTopicListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsTopicsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openHighQualityTopics(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HighQualityReadTopicListActivity topicsScreen = Robolectric.buildActivity(HighQualityReadTopicListActivity.class, intent).setup().get();

        final RecyclerView topics = (RecyclerView) topicsScreen.findViewById(R.id.recyclerView);
        // A laid-out child is needed, not just items, because the next lines read row 0's view and
        // click it.
        assertTrue("topics shown", UiWait.until(() -> topics.getAdapter() != null && topics.getChildCount() > 0));
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("#色彩#", ((TextView) topics.getChildAt(0).findViewById(R.id.topic_name)).getText().toString());
        // The topic list's first request asks for page_index 1.
        assertEquals("1", BackendServer.lastRequest("community/article/topic_list").getRequestUrl().queryParameter("page_index"));

        // The click starts the article list from the activity, so the intent is taken from the
        // activity's shadow, not the application's.
        topics.getChildAt(0).performClick();
        Intent articlesIntent = shadowOf(topicsScreen).getNextStartedActivity();
        assertEquals(HighQualityReadArticleListActivity.class.getName(), articlesIntent.getComponent().getClassName());
        // The first row's id at1 travels under the topic_id extra, the same id
        // HighQualityReadArticleListActivityTest opens through ActivityNavigator.
        assertEquals("at1", articlesIntent.getStringExtra("topic_id"));
    }
}
