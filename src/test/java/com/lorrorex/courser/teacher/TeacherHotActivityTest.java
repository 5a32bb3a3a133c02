/*
 * Opens the teacher's hot lessons through ActivityNavigator and checks the first tab's
 * teacher/v1/goods query: lesson goods, charge_type 0, sortType 1, page 1. It then clicks the
 * second tab and checks that the new query switches charge_type to 1. clearRequests between the
 * two lets the click be detected: lastRequest stays null until the tab's own request is recorded.
 */
package com.lorrorex.courser.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.teacher.view.TeacherHotActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A teacher's single lessons, newest first, then those of the free tab. */
@RunWith(AppTestRunner.class)
public class TeacherHotActivityTest {

    @Test
    public void listsLessonsByChargeType() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openTeacherHot(RuntimeEnvironment.getApplication(), 301L, "王老师");
        // nextStarted must follow the navigator call, since it hands back the intent that call
        // recorded.
        TeacherHotActivity activity = Robolectric.buildActivity(TeacherHotActivity.class, AccountSteps.nextStarted()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        // The title is the name passed to the navigator followed by a fixed suffix.
        assertEquals("王老师的热门单节课",
                ((CommonHeadBar) activity.findViewById(R.id.teacherDiscountHeadBar)).getTitleTextView().getText().toString());
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("teacher/v1/goods"));
        assertEquals("301", sent.get("tid"));
        assertEquals("lesson", sent.get("goods_types"));
        // charge_type 0 is the first tab's value, and the free tab below sends 1.
        assertEquals("0", sent.get("charge_type"));
        assertEquals("1", sent.get("sortType"));
        assertEquals("1", sent.get("cur"));

        // Without this, the first tab's request would satisfy the wait below before the click's
        // request arrived.
        BackendServer.clearRequests();
        ((CommonTabLayout) activity.findViewById(R.id.a_user_login_rl_tab_indicator)).getLinearLayout().getChildAt(1).performClick();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("teacher/v1/goods") != null));
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("teacher/v1/goods")).get("charge_type"));
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter().getItemCount() == 3));
    }
}
