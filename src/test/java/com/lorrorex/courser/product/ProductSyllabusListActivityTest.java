/*
 * Checks the syllabus page. The first test sends product 1001 with two course ids and checks the
 * outline request's parameters. The second sends one course and waits until the list has laid out
 * two child views, one of which must contain a given lesson title with a non-zero height.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrorex.courser.R;

import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.ProductSyllabusListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ProductSyllabusListActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The syllabus of the chosen courses of a product is asked for. */
    @Test
    public void asksForTheSyllabusOfTheChosenCourses() throws Exception {
        // The course ids go in as a list; the last argument is 0.
        ActivityNavigator.openProductSyllabusList(RuntimeEnvironment.getApplication(), 1001, Arrays.asList(3001L, 3002L), 0);
        P7Screens.startNext(ProductSyllabusListActivity.class);
        assertTrue(P7Screens.waitForRequest("goods/refactor/syllabus/getCourseOutLineList"));
        assertEquals("1001", BackendServer.lastRequest("goods/refactor/syllabus/getCourseOutLineList").getRequestUrl().queryParameter("product_id"));
        // The list of course ids is sent as a single comma-joined value with no spaces, in the
        // order given.
        assertEquals("3001,3002", BackendServer.lastRequest("goods/refactor/syllabus/getCourseOutLineList").getRequestUrl().queryParameter("courseIds"));
    }

    /** A course of one class lists its lessons as rows laid out one under the other. */
    @Test
    public void showsTheLessonsOfTheCourse() throws Exception {
        ActivityNavigator.openProductSyllabusList(RuntimeEnvironment.getApplication(), 1001, Arrays.asList(3001L), 0);
        ProductSyllabusListActivity activity = P7Screens.startNext(ProductSyllabusListActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rv_class_detail_content);
        // getChildCount counts the views actually laid out, not the adapter's items. Two children
        // proves the rows were laid out, not just bound.
        assertTrue(P7Screens.waitFor(() -> list.getChildCount() == 2));
        View lesson = P7Screens.findText(list, "函数的单调性");
        assertNotNull(lesson);
        // A height above zero shows the row took real space in the layout rather than collapsing.
        assertTrue(lesson.getHeight() > 0);
    }
}
