/*
 * Starts the teacher discount page with an explicit intent carrying the teacher id and name
 * extras. It waits for 3 laid-out rows, then checks the title built from the name and the
 * teacher/v1/goods query. The extras are the only input: the title and the tid parameter both come
 * from them.
 */
package com.lorrorex.courser.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.teacher.view.TeacherDiscountActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A teacher's courses; no screen opens this page, so it is started as the system would, with its extras. */
@RunWith(AppTestRunner.class)
public class TeacherDiscountActivityTest {

    @Test
    public void listsTheTeachersCourses() throws Exception {
        AccountSteps.loggedIn();
        // Both extras use the activity's own key constants, so the keys stay in step with what the
        // page reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDiscountActivity.class)
                .putExtra(TeacherDiscountActivity.EXTRA_TID, 301L)
                .putExtra(TeacherDiscountActivity.EXTRA_TNAME, "王老师");
        TeacherDiscountActivity activity = Robolectric.buildActivity(TeacherDiscountActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.teacherDiscountListView);
        // The adapter is read without a null check, so it has to be set during setup or the wait
        // throws.
        assertTrue(AccountSteps.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        // The title is the name extra followed by a fixed suffix.
        assertEquals("王老师的精品课程",
                ((CommonHeadBar) activity.findViewById(R.id.teacherDiscountHeadBar)).getTitleTextView().getText().toString());
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("teacher/v1/goods"));
        assertEquals("301", sent.get("tid"));
        // Three goods types go in one comma-separated parameter, and cur 1 with size 20 asks for
        // the first page of 20.
        assertEquals("course,multi_lesson,composite_goods", sent.get("goods_types"));
        assertEquals("1", sent.get("cur"));
        assertEquals("20", sent.get("size"));
    }
}
