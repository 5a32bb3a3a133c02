/*
 * Opens the detail page of course 2001 and checks that the header title and the lesson tree come
 * from the backend's course detail answer, and that the request carried that course id. The wait
 * condition is the tree's row count, so the title is read only after the answer has been bound.
 */
package com.lorrorex.courser.studycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.activity.CourseDetailActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** A bought course opens on its card and its lesson tree from the course detail answer. */
@RunWith(AppTestRunner.class)
public class CourseDetailActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void showsCourseCardAndLessons() throws Exception {
        ActivityNavigator.openCourseDetail(RuntimeEnvironment.getApplication(), 2001L);
        CourseDetailActivity page = StudyCenterTests.startNext(CourseDetailActivity.class);
        final TextView title = page.findViewById(R.id.tv_course_header_title);
        final RecyclerView tree = page.findViewById(R.id.rv_class_detail_content);

        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StudyCenterTests.count(tree) == 3;
            }
        }));
        assertEquals("高三数学一轮复习系统班", title.getText().toString());
        // The id is compared as a string because paramsOf returns the request parameters as a
        // String map.
        assertEquals("2001", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/learning/center/course/detail")).get("course_id"));
    }
}
