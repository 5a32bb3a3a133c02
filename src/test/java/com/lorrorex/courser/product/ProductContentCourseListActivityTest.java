/*
 * Checks the course list of a composite product. Two GoodsInformation items, a tag list, a header
 * title and product id 1001 are handed over through ActivityNavigator. The started activity's list
 * must then hold a header row plus one row for each course.
 */
package com.lorrorex.courser.product;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.courser.product.view.ProductContentCourseListActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ProductContentCourseListActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The courses a composite product holds, handed over by the detail page. */
    @Test
    public void listsTheCoursesOfTheProduct() throws Exception {
        List<GoodsInformation> courses = new ArrayList<>();
        for (String title : new String[]{"函数专题", "导数专题"}) {
            GoodsInformation course = new GoodsInformation();
            course.title = title;
            // Ids follow the list size before the add: 2001 for the first course, 2002 for the
            // second.
            course.prid = courses.size() + 2001;
            courses.add(course);
        }
        // Arguments in order: the tag list, the header text, the courses, the context, and the
        // product id.
        ActivityNavigator.openProductContentCourseList(Arrays.asList("直播"), "包含课程", courses, RuntimeEnvironment.getApplication(), 1001);
        ProductContentCourseListActivity activity = P7Screens.startNext(ProductContentCourseListActivity.class);
        RecyclerView list = activity.findViewById(R.id.productContentCourseListView);
        // the product's title as header, then one row a course
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
