/*
 * Opens CommunityTopicQuestionListActivity for two topics, one with questions and one without, and
 * checks the header, the list and the no-data notice. A community login is set before each test
 * and cleared after it. Each test starts the screen with the intent ActivityNavigator produces,
 * then waits for the asynchronous load before reading any view.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunityTopicQuestionListActivity;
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
 * A topic opens with its header and its questions, the first page asked for by the topic's id; a
 * topic without questions shows its header over the no-data notice.
 */
@RunWith(AppTestRunner.class)
public class CommunityTopicQuestionListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsTopicAndQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Topic t201 is the one with questions; the request for it must carry topicId t201 and
        // pageNum 1.
        ActivityNavigator.openCommunityTopicQuestions(app, "数学", "t201", 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommunityTopicQuestionListActivity activity = Robolectric.buildActivity(CommunityTopicQuestionListActivity.class, intent).setup().get();

        final RecyclerView questions = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits for the first rows to appear, then expects exactly two.
        assertTrue("questions shown", UiWait.until(() -> questions.getAdapter().getItemCount() > 0));
        assertEquals(2, questions.getAdapter().getItemCount());
        // The title is shown with a leading #.
        assertEquals("#三角函数", ((TextView) activity.findViewById(R.id.topic_top_visible_title)).getText().toString());
        assertEquals("公式、图像与解题方法", ((TextView) activity.findViewById(R.id.topic_top_visible_describe)).getText().toString());

        HttpUrl sent = BackendServer.lastRequest("community/topic/v1/getTopicDetailAndOwnerQuestion").getRequestUrl();
        assertEquals("t201", sent.queryParameter("topicId"));
        assertEquals("1", sent.queryParameter("pageNum"));
    }

    @Test
    public void topicWithoutQuestionsShowsNoDataNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Topic t209 has no questions, so the list alone cannot signal that loading has ended.
        ActivityNavigator.openCommunityTopicQuestions(app, "数学", "t209", 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommunityTopicQuestionListActivity activity = Robolectric.buildActivity(CommunityTopicQuestionListActivity.class, intent).setup().get();

        final TextView title = (TextView) activity.findViewById(R.id.topic_top_visible_title);
        // The test waits for the header title instead of the list.
        assertTrue("topic shown", UiWait.until(() -> "#数列求和".equals(title.getText().toString())));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The notice is the first child of the topic_error_view container.
        BaseErrorView notice = (BaseErrorView) ((ViewGroup) activity.findViewById(R.id.topic_error_view)).getChildAt(0);
        // It must be of the NoData kind and visible.
        assertEquals(BaseErrorView.ErrorType.NoData, notice.getErrorType());
        assertEquals(View.VISIBLE, notice.getVisibility());
    }
}
