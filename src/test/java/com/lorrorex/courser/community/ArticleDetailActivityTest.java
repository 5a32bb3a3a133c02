/*
 * Opens ArticleDetailActivity for article a301 with a logged-in community user and waits for the
 * counts and comments to load. It then checks the web page address and settings and the detail
 * request. Finally it sends a comment and checks the add request and the cleared input. Login is
 * set before each test and removed after it.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.ArticleDetailActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An article opens with its counts and comments from the stand-in, and a written comment is
 * sent for that article.
 */
@RunWith(AppTestRunner.class)
public class ArticleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsArticleAndSendsComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openArticleDetail(app, "a301");
        Intent intent = shadowOf(app).getNextStartedActivity();

        // The intent from ActivityNavigator is used as it is, so the article id reaches the screen
        // the way navigation puts it.
        final ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rv_article_comment);
        final TextView reads = (TextView) activity.findViewById(R.id.read_number_text);
        // Both the comment adapter and the read count fill in after setup, so the test waits for
        // both before reading any value.
        assertTrue("article shown", UiWait.until(() -> comments.getAdapter() != null && reads.length() > 0));

        assertEquals("1200", reads.getText().toString());
        assertEquals("35", ((TextView) activity.findViewById(R.id.praise_text)).getText().toString());
        assertEquals(2, comments.getAdapter().getItemCount());
        // the article page, with the app's version, system and client added
        String page = shadowOf((WebView) activity.findViewById(R.id.wv_article_content)).getLastLoadedUrl();
        // After the article's page path, the query names version 1.0.0, os Android and client gk.
        assertTrue(page, page.endsWith("/community/article/page/a301.html?version=1.0.0&os=Android&client=gk"));
        // a secure page may show http pictures, but runs no http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) activity.findViewById(R.id.wv_article_content)).getSettings().getMixedContentMode());
        // The detail is requested with article_id as a query parameter.
        assertEquals("a301", BackendServer.lastRequest("community/article/share_detail").getRequestUrl().queryParameter("article_id"));

        ((EditText) activity.findViewById(R.id.input_edit_view)).setText("学到了 ");
        activity.findViewById(R.id.send_text_view).performClick();
        // A toast is taken as the signal that sending has finished.
        assertTrue("comment sent", UiWait.until(() -> ShadowToast.getLatestToast() != null));
        JSONObject body = new JSONObject(BackendServer.lastRequest("community/article/comment/add").getBody().readUtf8());
        assertEquals("a301", body.getString("articleId"));
        assertEquals("学到了", body.getString("commentContent"));
        // The input is emptied after the send.
        assertEquals("", ((EditText) activity.findViewById(R.id.input_edit_view)).getText().toString());
    }
}
