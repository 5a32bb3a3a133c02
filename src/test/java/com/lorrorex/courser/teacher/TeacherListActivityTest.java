/*
 * Robolectric tests of the teacher list and teacher homepage screens against BackendServer. Each
 * test logs in with AccountSteps.loggedIn and opens a screen through ActivityNavigator. It then
 * takes the fired intent from AccountSteps.nextStarted and builds the activity from it. Answers
 * arrive asynchronously, so state is polled with AccountSteps.waitFor. The tests follow the list
 * to a homepage and a follow, tap on a homepage that failed to load, fail a load-more, and refresh
 * a list that was first opened offline.
 */
package com.lorrorex.courser.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.teacher.view.TeacherDetailActivity;
import com.lorrorex.courser.teacher.view.TeacherListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The teachers of the first category, then a teacher's homepage opened from the list, and following the teacher. */
@RunWith(AppTestRunner.class)
public class TeacherListActivityTest {

    @After
    public void tearDown() {
        // Three of the tests set failPath, and clearing here stops a 503 from reaching the next
        // test.
        BackendServer.clearFailures();
    }

    @Test
    public void listThenDetail() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openTeacherListPriority(RuntimeEnvironment.getApplication(), false);
        Intent intent = AccountSteps.nextStarted();
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class, intent).setup().get();
        // the category pages come with the categories' answer, so the list is looked up as it comes
        final RecyclerView[] shown = new RecyclerView[1];
        // The assignment inside the lambda looks the view up on each poll, because the recycler
        // view only exists once the category pages are made; the wait ends at the first category's
        // three rows.
        assertTrue(AccountSteps.waitFor(() -> (shown[0] = list.findViewById(R.id.teacherList_recyclerView)) != null
                && shown[0].getChildCount() == 3));
        RecyclerView teachers = shown[0];
        // the first category's page is asked first; the pager then prepares the next one
        assertTrue(BackendServer.requests().stream().anyMatch(r -> "teacher/v2/category/teachers".equals(BackendServer.pathOf(r))
                && "11".equals(BackendServer.paramsOf(r).get("category_id"))));
        // The school text is compared exactly, including the two spaces between school and degree,
        // so any change in how the row joins them fails here.
        assertEquals("示例美术学院  硕士", ((TextView) teachers.getChildAt(0).findViewById(R.id.tv_school)).getText().toString());

        // Clicking the first row fires the homepage intent, and its tid extra must be that
        // teacher's 301.
        teachers.getChildAt(0).performClick();
        Intent detailIntent = AccountSteps.nextStarted();
        assertEquals(301L, detailIntent.getLongExtra("tid", -1));
        // The homepage is built from the intent the row fired, so the screen reads the tid that
        // was just checked.
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, detailIntent).setup().get();
        final TextView name = detail.findViewById(R.id.teacherToolbarName);
        // The toolbar name is only set once the homepage answer is in, so it is polled.
        assertTrue(AccountSteps.waitFor(() -> "王老师".equals(name.getText().toString())));
        assertEquals("示例美术学院", ((TextView) detail.findViewById(R.id.tv_school)).getText().toString());

        // following the teacher
        final TextView follow = detail.findViewById(R.id.teacherHeaderIctTitle);
        // Before following, the button shows the unfollowed label; the tap must switch it to the
        // followed label.
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AccountSteps.waitFor(() -> "已关注".equals(follow.getText().toString())));
        // lastRequest gives the latest request on the follow path, which must carry tid 301 and
        // optp 1.
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("teacher/v1/flw"));
        assertEquals("301", sent.get("tid"));
        assertEquals("1", sent.get("optp"));
    }

    /** The homepage does not load (server down): the share and follow buttons are tapped and do nothing. */
    @Test
    public void tapsOnADetailThatFailedToLoad() throws Exception {
        AccountSteps.loggedIn();
        // The homepage path answers 503, so the screen shows its error view instead of the
        // teacher.
        BackendServer.failPath("teacher/v2/homepage", 503);
        ActivityNavigator.openTeacherDetail(RuntimeEnvironment.getApplication(), 301L);
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, AccountSteps.nextStarted()).setup().get();
        final ViewGroup error = detail.findViewById(R.id.teacherError);
        // The error view is taken as the last child of the error container, and the wait ends once
        // its type is Error.
        assertTrue(AccountSteps.waitFor(() ->
                ((BaseErrorView) error.getChildAt(error.getChildCount() - 1)).getErrorType() == BaseErrorView.ErrorType.Error));

        detail.findViewById(R.id.iv_share).performClick();
        detail.findViewById(R.id.teacherHeaderIctTitle).performClick();
        // settle leaves time for any request the taps might fire to be recorded before the check.
        AccountSteps.settle(200);
        // No follow request may be sent when the homepage did not load; lastRequest gives null
        // when none was made.
        assertNull(BackendServer.lastRequest("teacher/v1/flw"));
    }

    /** The second category has a page more; loading it fails (server down) and the footer stops loading. */
    @Test
    public void failedLoadMoreFinishesTheFooter() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openTeacherListPriority(RuntimeEnvironment.getApplication(), false);
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class, AccountSteps.nextStarted()).setup().get();
        final ViewPager pager = list.findViewById(R.id.teacherListViewPager);
        // The pager's adapter is only set once the categories arrive, and three categories give
        // three pages.
        assertTrue(AccountSteps.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        // Showing the second page makes its fragment load its teachers, and its list is expected
        // to show one row.
        pager.setCurrentItem(1);
        final View[] page = new View[1];
        assertTrue(AccountSteps.waitFor(() -> (page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()) != null
                && ((RecyclerView) page[0].findViewById(R.id.teacherList_recyclerView)).getChildCount() == 1));
        // The failure is set only after that first page has loaded, so only the load-more request
        // fails.
        BackendServer.failPath("teacher/v2/category/teachers", 503);
        final SmartRefreshLayout refresh = page[0].findViewById(R.id.teacherList_refreshLayout);
        // startLoadMore is not public, so it is called through reflection, as a pull past the end
        // of the list would.
        ReflectionHelpers.callInstanceMethod(refresh, "startLoadMore");
        // The state field is read by reflection, and the test passes once it leaves Loading,
        // whichever state it moves to.
        assertTrue(AccountSteps.waitFor(() -> ReflectionHelpers.getField(refresh, "state") != RefreshState.Loading));
    }

    /** The list opened with no network shows the network error; pulled again once online, a teacher it then lists opens his homepage. */
    @Test
    public void teacherListedAfterAnOfflineStartOpens() throws Exception {
        AccountSteps.loggedIn();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the first page opens with the network error rather than
        // teachers.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityNavigator.openTeacherListPriority(RuntimeEnvironment.getApplication(), false);
        TeacherListActivity list = Robolectric.buildActivity(TeacherListActivity.class, AccountSteps.nextStarted()).setup().get();
        final ViewPager pager = list.findViewById(R.id.teacherListViewPager);
        final View[] page = new View[1];
        // Waits for the three category pages and for the first page's view, which is stored for
        // the refresh.
        assertTrue(AccountSteps.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && (page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()) != null));
        // Once back online, the first page is pulled again with autoRefresh, as a user would pull
        // it.
        shadowOf(cm).setActiveNetworkInfo(online);
        ((SmartRefreshLayout) page[0].findViewById(R.id.teacherList_refreshLayout)).autoRefresh();
        final RecyclerView teachers = page[0].findViewById(R.id.teacherList_recyclerView);
        assertTrue(AccountSteps.waitFor(() -> teachers.getChildCount() == 3));

        // A row listed after the refresh must still open the homepage with the first teacher's
        // tid, 301.
        teachers.getChildAt(0).performClick();
        Intent detail = AccountSteps.nextStarted();
        assertNotNull(detail);
        assertEquals(301L, detail.getLongExtra("tid", -1));
    }
}
