/*
 * Robolectric tests of CommunityCenterActivity opened on tab "0" without a login. One test checks
 * that the selection list and the subject grid fill from BackendServer's answers. The other makes
 * the handpickList path fail with 503, then checks that a pull-to-refresh loads the selection. The
 * failure set by failPath is server state shared across tests, so tearDown clears it even when an
 * assertion fails. The second test also clears it itself before refreshing.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunityCenterActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The community center opens on the tab it is asked for: today's selection with the stand-in's
 * questions, and the subject grid of the answer center.
 */
@RunWith(AppTestRunner.class)
public class CommunityCenterActivityTest {

    @After
    public void tearDown() {
        BackendServer.clearFailures();
    }

    @Test
    public void showsSelectionAndSubjects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunityCenter(app, "0");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checking the component first proves that tab "0" is routed to this activity before the
        // test builds it from the intent.
        assertEquals(CommunityCenterActivity.class.getName(), intent.getComponent().getClassName());

        final CommunityCenterActivity activity = Robolectric.buildActivity(CommunityCenterActivity.class, intent).setup().get();

        final RecyclerView selection = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue("selection shown", UiWait.until(() -> selection.getAdapter() != null));
        // the header (ads and hand-picked articles) and the questions of handpickList
        assertEquals(4, selection.getAdapter().getItemCount());

        final RecyclerView subjects = (RecyclerView) activity.findViewById(R.id.community_center_recycler);
        // Unlike the selection list, the grid's adapter is read without a null check, so it must
        // already be set when setup() returns; only its items arrive later.
        assertTrue("subjects shown", UiWait.until(() -> subjects.getAdapter().getItemCount() > 0));
        assertEquals(4, subjects.getAdapter().getItemCount());
    }

    @Test
    public void refreshAfterFailedLoadShowsSelection() throws Exception {
        // No login runs here, so requests are cleared by hand to make the "asked" wait see this
        // test's handpickList call rather than one left by the other test.
        BackendServer.clearRequests();
        BackendServer.failPath("community/question/v1/handpickList", 503);
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunityCenter(app, "0");
        Intent intent = shadowOf(app).getNextStartedActivity();
        final CommunityCenterActivity activity = Robolectric.buildActivity(CommunityCenterActivity.class, intent).setup().get();
        final RecyclerView selection = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The refresh layout is taken as the list's direct parent, which ties the test to that
        // nesting in the layout.
        final SmartRefreshLayout refresh = (SmartRefreshLayout) selection.getParent();
        assertTrue("asked", UiWait.until(() -> BackendServer.lastRequest("community/question/v1/handpickList") != null));
        // let the failed answer come back
        final long settled = System.currentTimeMillis() + 1000;
        // A fixed one-second deadline is used instead of a condition because a failed load leaves
        // nothing to observe. Without it, the null-adapter check below could pass only because the
        // answer had not arrived yet.
        UiWait.until(() -> System.currentTimeMillis() > settled);
        assertTrue("no selection", selection.getAdapter() == null);

        BackendServer.clearFailures();
        // autoRefresh starts a refresh as a pull would, which asks handpickList again now that the
        // path no longer fails.
        refresh.autoRefresh();
        assertTrue("selection shown", UiWait.until(() -> selection.getAdapter() != null));
        assertEquals(4, selection.getAdapter().getItemCount());
        // The refresh must also end after the successful load, not just fill the list.
        assertTrue("refresh finished", UiWait.until(() -> !refresh.isRefreshing()));
    }
}
