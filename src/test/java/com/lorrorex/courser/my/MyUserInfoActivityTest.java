package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.my.view.ChooseDecorateActivity;
import com.lorrorex.courser.my.view.MyUserInfoActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * 个人资料, opened from the "my" tab's user block: the grade names come first, then the profile,
 * whose grade is shown by its name; the decoration row opens the decorations.
 */
@RunWith(AppTestRunner.class)
public class MyUserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void profileIsShown() throws Exception {
        MyUserInfoActivity activity = MyPages.start(MyUserInfoActivity.class, ActivityNavigator::openUserInfo);
        final LeftRightView grade = activity.findViewById(R.id.gradeItemView);
        MyPages.waitFor("the profile", () -> "高三".equals(grade.getRightText()));

        assertEquals("Test Student", ((EditText) activity.findViewById(R.id.nickname_edit)).getText().toString());
        assertEquals("First Middle School", ((EditText) activity.findViewById(R.id.school_name_edit)).getText().toString());

        activity.findViewById(R.id.decorateStudentView).performClick();
        assertEquals(ChooseDecorateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
