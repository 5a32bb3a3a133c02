/*
 * Tests the screen that ActivityNavigator.openMyCommunity starts. Each test logs in first and logs
 * out afterwards. Each builds the activity from the intent the navigator fired, then uses UiWait
 * until BackendServer has recorded the list requests. showsOwnQuestions checks the pager's page
 * count and the first question request. The two refresh tests use open() and refreshed() to pull a
 * page's list down and read the subjectId of the reload, which must be the subject that was first
 * loaded.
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

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.MyCommunityActivity;
import com.lorrorex.courser.community.view.MyQuestionFragment;
import com.lorrorex.courser.community.view.MyStoreQuestionsFragment;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * "My Q&A" opens on the user's own questions in the first subject of the stand-in's subject
 * list, with the collected questions and the answers as further pages.
 */
@RunWith(AppTestRunner.class)
public class MyCommunityActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs logged in, and logout in tearDown keeps the next test from starting
        // logged in.
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsOwnQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMyCommunity(app);
        // openMyCommunity only starts an activity from the application context, so the shadow
        // hands back that intent and Robolectric builds the activity from it, extras included.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MyCommunityActivity activity = Robolectric.buildActivity(MyCommunityActivity.class, intent).setup().get();

        // Only the pager's page count is checked here, not which fragments fill the pages.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The request goes out off the main thread, so the test waits for BackendServer to record
        // it before it inspects the list.
        assertTrue("questions asked for", UiWait.until(() -> BackendServer.lastRequest("community/question/v1/selectQuestionInSubject") != null));
        final RecyclerView questions = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // At least two rows shows that the list was filled from the answer rather than left empty.
        assertTrue("questions shown", UiWait.until(() -> questions.getAdapter().getItemCount() >= 2));

        // The first load asks for the first subject's first page, so subjectId and pageNum are
        // both 1.
        HttpUrl sent = BackendServer.lastRequest("community/question/v1/selectQuestionInSubject").getRequestUrl();
        assertEquals("1", sent.queryParameter("subjectId"));
        assertEquals("1", sent.queryParameter("pageNum"));
    }

    @Test
    public void refreshKeepsTheShownSubject() throws Exception {
        MyCommunityActivity activity = open();
        // The own-questions page must reload subject 1, the subject it first loaded, and not move
        // to another subject when refreshed.
        assertEquals("1", refreshed(activity, MyQuestionFragment.class, "community/question/v1/selectQuestionInSubject"));
    }

    @Test
    public void refreshKeepsTheShownSubjectOfCollected() throws Exception {
        MyCommunityActivity activity = open();
        // The collected page is held to the same rule: its reload keeps subject 1.
        assertEquals("1", refreshed(activity, MyStoreQuestionsFragment.class, "community/log/v1/selectUserCollectQuestionPageList"));
    }

    /**
     * This is the same start as showsOwnQuestions, without its assertions.
     */
    private MyCommunityActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openMyCommunity(app);
        return Robolectric.buildActivity(MyCommunityActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** pulls the page's list down once its first load is done; gives the subject the reload asks for */
    private String refreshed(MyCommunityActivity activity, Class<? extends Fragment> page, final String path) throws Exception {
        // Waiting for the first load keeps it from being mistaken for the reload later on.
        assertTrue("first load", UiWait.until(() -> BackendServer.lastRequest(path) != null));
        Fragment fragment = null;
        // The loop keeps the last fragment of the given class. If none matches, fragment stays
        // null and getView below throws a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                fragment = f;
            }
        }
        final SmartRefreshLayout refresh = (SmartRefreshLayout) fragment.getView().findViewById(R.id.smartRefreshLayout);
        // This waits until the first load's refresh has ended, so the pull below starts a new
        // refresh.
        assertTrue("list shown", UiWait.until(() -> !refresh.isRefreshing()));
        // Clearing the recorded requests means the later lastRequest(path) can only be the reload.
        BackendServer.clearRequests();
        refresh.autoRefresh();
        assertTrue("reloaded", UiWait.until(() -> BackendServer.lastRequest(path) != null));
        // The result is null if the reload sent no subjectId, and the caller's assertEquals then
        // fails.
        return BackendServer.lastRequest(path).getRequestUrl().queryParameter("subjectId");
    }
}
