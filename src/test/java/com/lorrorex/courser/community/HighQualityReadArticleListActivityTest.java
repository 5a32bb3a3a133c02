/*
 * Robolectric test of HighQualityReadArticleListActivity for reading topic at1 under a logged-in
 * session. The test opens the screen from ActivityNavigator's intent and waits for the article
 * list to have items. It then checks the item count and the topic name, and that list_of_topic was
 * asked for article_topic_id at1 and page_index 1.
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
 * A reading topic's articles under the topic's name, the first page asked for by the topic's id.
 */
@RunWith(AppTestRunner.class)
public class HighQualityReadArticleListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsArticlesOfTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // at1 is carried in the intent and comes back in the request as article_topic_id.
        ActivityNavigator.openHighQualityArticles(app, "at1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        HighQualityReadArticleListActivity activity = Robolectric.buildActivity(HighQualityReadArticleListActivity.class, intent).setup().get();

        final RecyclerView articles = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Both a non-null adapter and at least one item are needed before counting, since the
        // adapter may exist while still empty.
        assertTrue("articles shown", UiWait.until(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0));
        assertEquals(2, articles.getAdapter().getItemCount());
        // contains rather than equals is used, so marks around the topic name, like the # seen in
        // the topic list, do not matter.
        assertTrue(((TextView) activity.findViewById(R.id.topic_name)).getText().toString().contains("色彩"));

        HttpUrl sent = BackendServer.lastRequest("community/article/list_of_topic").getRequestUrl();
        assertEquals("at1", sent.queryParameter("article_topic_id"));
        // This list pages by page_index from 1, while the question lists use pageNum.
        assertEquals("1", sent.queryParameter("page_index"));
    }
}
