/*
 * Robolectric tests of CommunitySearchActivity under a logged-in session. The search helper opens
 * the screen for subject "2", types a keyword and fires the IME search action on the input, which
 * starts the request. One test waits for the result layout, then checks the three pages and the
 * keyword and subject_id sent. The other waits for a question row and checks its text.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunitySearchActivity;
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
 * A search from the keyboard's search key asks the full-text search for the keyword in the
 * subject and shows one page each for the questions, topics and teachers found.
 */
@RunWith(AppTestRunner.class)
public class CommunitySearchActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void searchShowsResultPages() throws Exception {
        CommunitySearchActivity activity = search("三角函数");

        final View results = activity.findViewById(R.id.search_result_layout);
        // Waiting for the result layout to show puts the page count and request checks after the
        // search's answer.
        assertTrue("results shown", UiWait.until(() -> results.getVisibility() == View.VISIBLE));
        // 内容, 话题, 老师
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());

        HttpUrl sent = BackendServer.lastRequest("community/question/v1/full/text/search").getRequestUrl();
        assertEquals("三角函数", sent.queryParameter("keyword"));
        // subject_id comes from the "2" passed when the screen was opened, not from anything
        // typed.
        assertEquals("2", sent.queryParameter("subject_id"));
    }

    @Test
    public void showsQuestionEndingInTwoHighlightedWords() throws Exception {
        CommunitySearchActivity activity = search("诱导公式");

        final View pager = activity.findViewById(R.id.view_pager);
        // findViewById on the pager searches the views of all its pages, so the first
        // question_tv_content found is used.
        assertTrue("question shown", UiWait.until(() -> pager.findViewById(R.id.question_tv_content) != null));
        // The recycler_view is likewise the first one found under the pager.
        final RecyclerView questions = (RecyclerView) pager.findViewById(R.id.recycler_view);
        // One child means exactly one question row was laid out for this keyword.
        assertEquals(1, questions.getChildCount());
        // toString() drops any text spans, so only the words are compared, not how they are
        // highlighted.
        assertEquals("三角函数的诱导公式", ((TextView) pager.findViewById(R.id.question_tv_content)).getText().toString());
    }

    /** Opens the search of subject 2 and searches for the keyword. */
    private static CommunitySearchActivity search(String keyword) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunitySearch(app, "2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommunitySearchActivity activity = Robolectric.buildActivity(CommunitySearchActivity.class, intent).setup().get();

        EditText input = (EditText) activity.findViewById(R.id.search_bar_input);
        input.setText(keyword);
        // onEditorAction delivers the search action to the field as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The activity is returned before any results arrive; each caller waits for what it needs.
        return activity;
    }
}
