/*
 * Covers the screenshot-lessons screen in two ways. One test runs ErrorNoteLessonsShotActivity
 * from opening it with a course id, through listing the lessons, to opening one lesson and
 * deleting it. The other checks directly how ErrorNoteLessonsShotModel builds the page address.
 * The flow starts from a logged-in account and reads each started intent through
 * AccountSteps.nextStarted().
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.errorbook.model.ErrorNoteLessonsShotModel;
import com.lorrorex.courser.errorbook.view.ErrorNoteLessonsShotActivity;
import com.lorrorex.courser.studycenter.view.CourseScreenActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A course's lessons with screenshots, opened as the course page does; a lesson opens, another is deleted. */
@RunWith(AppTestRunner.class)
public class ErrorNoteLessonsShotActivityTest {

    @Test
    public void listsOpensAndDeletesLessons() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.startScreenshot(RuntimeEnvironment.getApplication(), 2001L);
        ErrorNoteLessonsShotActivity activity = Robolectric.buildActivity(ErrorNoteLessonsShotActivity.class,
                AccountSteps.nextStarted()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_course_screen_shot);
        // Waits for three items and three laid-out rows, since getChildAt(0) below needs the row
        // to exist.
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3));
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("wrong_topic/v2/lessons"));
        // The course id 2001 passed to startScreenshot is sent as goods_id, together with
        // page_index 1.
        assertEquals("2001", sent.get("goods_id"));
        assertEquals("1", sent.get("page_index"));
        View first = list.getChildAt(0);
        assertEquals("第1课 石膏几何体的结构", ((TextView) first.findViewById(R.id.tv_course_title)).getText().toString());
        assertEquals("我的截屏 3", ((TextView) first.findViewById(R.id.tv_course_shot_count)).getText().toString());

        first.findViewById(R.id.rl_course_screenshot_title_container).performClick();
        Intent lesson = AccountSteps.nextStarted();
        assertEquals(CourseScreenActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson id 4101 is passed as extra_key_course_csid; a 0 here would mean the extra was
        // absent.
        assertEquals(4101L, lesson.getLongExtra("extra_key_course_csid", 0));

        first.findViewById(R.id.btn_shot_delete).performClick();
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Deleting sends DELETE to the same lesson id, and the list drops to two items.
        assertEquals("DELETE", BackendServer.lastRequest("wrong_topic/v2/lesson/4101").getMethod());
    }

    @Test
    public void aPercentInTheListAddressIsKept() {
        // logout() is overridden to supply the base address, one that already has a query holding
        // an encoded space.
        ErrorNoteLessonsShotModel model = new ErrorNoteLessonsShotModel(null) {
            @Override
            public String logout() {
                return "http://127.0.0.1/wrong_topic/v2/lessons?name=a%20b";
            }
        };
        // buildUrl(2) joins with & because a query already exists and adds
        // page_index=2&page_size=20, while %20 stays as it is instead of being encoded again to
        // %2520.
        assertEquals("http://127.0.0.1/wrong_topic/v2/lessons?name=a%20b&page_index=2&page_size=20", model.buildUrl(2));
    }
}
