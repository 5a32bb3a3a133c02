/*
 * Robolectric tests of CommunityCenterSubjectQuestionListActivity opened for subject 2 under a
 * logged-in session. The first test checks the topic strip, the visible "more" link and the newest
 * questions, plus the subjectId and pageNum sent to selectQuestion and squareList. The second sets
 * the session user's utp to 1 before the screen is built and pages to the third tab. It waits for
 * the unanswered request, then finds the BaseErrorView inside a
 * NewCommunitySubjectQuestionFragment and checks that it leaves the Loading state.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunityCenterSubjectQuestionListActivity;
import com.lorrorex.courser.community.view.NewCommunitySubjectQuestionFragment;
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
        // The numeric 2 passed here is what reaches the requests below as subjectId.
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
        // The question count is read only after the wait saw at least one item, so 3 is the whole
        // first page for subject 2.
        assertEquals(3, questions.getAdapter().getItemCount());

        HttpUrl sent = BackendServer.lastRequest("community/question/v1/selectQuestion").getRequestUrl();
        assertEquals("2", sent.queryParameter("subjectId"));
        assertEquals("1", sent.queryParameter("pageNum"));
        // The topic strip's request carries the same subjectId as the question request.
        assertEquals("2", BackendServer.lastRequest("community/topic/v1/knowledge/squareList").getRequestUrl().queryParameter("subjectId"));
    }

    /** a teacher's "to answer" page, when the server sends its success without a page */
    @Test
    public void unansweredPageWithoutData() throws Exception {
        // utp is set on the session's user before the activity is built, so the screen sees it
        // while being created. tearDown's logout clears the user afterwards.
        Session.initInstance().getUserInfo().utp = 1;
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunitySubjectQuestions(app, "数学", 2);
        CommunityCenterSubjectQuestionListActivity activity = Robolectric.buildActivity(CommunityCenterSubjectQuestionListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Index 2 selects the third page. This wait shows that the page asked the unanswered path
        // before its state is read.
        assertTrue("asked", UiWait.until(() -> BackendServer.lastRequest("lexuemall/community/question/v1/unanswered") != null));

        // If no matching view is found, state stays null and the lambda below throws when UiWait
        // first evaluates it.
        BaseErrorView state = null;
        // Every NewCommunitySubjectQuestionFragment in the manager is searched. When several hold
        // a BaseErrorView, the last one found is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCommunitySubjectQuestionFragment) {
                // The BaseErrorView is a child of the defaultErrorView container, not the
                // container itself, hence the walk over its children.
                ViewGroup holder = (ViewGroup) f.getView().findViewById(R.id.defaultErrorView);
                for (int i = 0; i < holder.getChildCount(); i++) {
                    if (holder.getChildAt(i) instanceof BaseErrorView) {
                        state = (BaseErrorView) holder.getChildAt(i);
                    }
                }
            }
        }
        // The value is copied into a final local so the lambda can capture it.
        final BaseErrorView errorView = state;
        // Any type other than Loading passes, so an empty or error state both count. What matters
        // is that a success without a page does not leave the view loading.
        assertTrue("loading ended", UiWait.until(() -> errorView.getErrorType() != BaseErrorView.ErrorType.Loading));
    }
}
