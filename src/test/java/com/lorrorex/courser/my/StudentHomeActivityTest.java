/*
 * Calls the navigator's teacher-detail entry with a student id and an empty teacher id, then
 * checks that the started intent targets the student home screen. It then builds that screen from
 * the captured intent and waits for the student's name. The test checks that the homepage request
 * carried the id as other_le_id and that the credit points, the study-day count and the weekly
 * time are shown as the backend sent them.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.StudentHomeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** 学生主页, opened from a community post's author (a student, no teacher id): that student's study data. */
@RunWith(AppTestRunner.class)
public class StudentHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void otherStudentsHomeIsShown() throws Exception {
        // A plain Activity host lets shadowOf(host) record the intent the navigator starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty second argument makes the navigator pick the student home screen rather than a
        // teacher page.
        ActivityNavigator.openTeacherDetailFromString(host, "20002", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentHomeActivity.class.getName(), intent.getComponent().getClassName());

        StudentHomeActivity activity = Robolectric.buildActivity(StudentHomeActivity.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.tv_student_name);
        // contentEquals compares the view's CharSequence directly, so no toString is needed on
        // each poll.
        MyPages.waitFor("the home page", () -> "Li Hua".contentEquals(name.getText()));

        // other_le_id carries the first argument passed to the navigator.
        assertEquals("20002", BackendServer.lastRequest("lexueuser/v2/homepage").getRequestUrl().queryParameter("other_le_id"));
        assertEquals("680", ((TextView) activity.findViewById(R.id.tv_mine_credit_point)).getText().toString());
        assertEquals("36", ((TextView) activity.findViewById(R.id.student_home_add_up_study_day)).getText().toString());
        assertEquals("4.5", ((TextView) activity.findViewById(R.id.tv_current_week_time)).getText().toString());
    }
}
