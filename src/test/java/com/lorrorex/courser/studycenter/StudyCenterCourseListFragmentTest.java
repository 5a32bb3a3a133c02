package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.studycenter.adapter.StudyCenterCourseListAdapter;
import com.lorrorex.courser.studycenter.view.StudyCenterCourseListFragment;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 我的课程列表 (nothing in the app adds this fragment, so the test hosts it): the first page of
 * the stand-in's 17 courses shows 15, pulling up adds the other 2, and the next pull asks for page 3.
 */
@RunWith(AppTestRunner.class)
public class StudyCenterCourseListFragmentTest {

    @Test
    public void pagesThroughTheCourses() throws Exception {
        StudyCenterCourseListFragment fragment = hostAllCourses();
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        assertTrue(StudyCenterTests.waitFor(() -> StudyCenterTests.count(list) == 15));
        assertEquals("all", BackendServer.paramsOf(BackendServer.lastRequest("study/course/list")).get("courseStatus"));

        loadMore(fragment.getView().findViewById(R.id.refreshLayout));
        assertTrue(StudyCenterTests.waitFor(() -> StudyCenterTests.count(list) == 17));
        assertEquals("2", pageAsked());

        // The next pull asks for the page after, which is empty: no course is shown twice.
        loadMore(fragment.getView().findViewById(R.id.refreshLayout));
        assertTrue(StudyCenterTests.waitFor(() -> "3".equals(pageAsked())));
        assertTrue(StudyCenterTests.waitFor(() -> StudyCenterTests.texts(fragment.getView()).contains("没有更多数据了")));
        assertEquals(17, StudyCenterTests.count(list));
    }

    /** The list given no courses while it shows some: its rows go. */
    @Test
    public void rowsGoWhenTheListIsGivenNoCourses() throws Exception {
        StudyCenterCourseListFragment fragment = hostAllCourses();
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        assertTrue(StudyCenterTests.waitFor(() -> list.getChildCount() > 0));

        ((StudyCenterCourseListAdapter) list.getAdapter()).setItems(null, StudyCenterCourseListAdapter.SortOption.latestStudy);
        assertTrue(StudyCenterTests.waitFor(() -> list.getChildCount() == 0));
    }

    /** Hosts the list of all courses for a logged-in student. */
    private static StudyCenterCourseListFragment hostAllCourses() throws Exception {
        StudyCenterTests.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudyCenterCourseListFragment fragment = StudyCenterCourseListFragment.newInstance(StudyCenterCourseListBean.CourseType.all);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String pageAsked() {
        RecordedRequest sent = BackendServer.lastRequest("study/course/list");
        return BackendServer.paramsOf(sent).get("pageNum");
    }

    /** what pulling the list up past its end does: the layout's load-more listener hears it */
    private static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        ((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }
}
