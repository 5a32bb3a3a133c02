/*
 * Covers the profile page. Every test logs in and starts the screen through the navigator. Most of
 * them wait until the grade row shows the name 高三, which needs both the grade names and the
 * profile. One test checks the nickname, the school and the decoration row's start of
 * ChooseDecorateActivity. One checks that the grade and city rows have content-sized heights.
 * Under the PhoneScreen qualifiers, one checks that a changed nickname is sent in rqbd on save.
 * Another checks that the avatar sheet's second button starts a pick intent for a result.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.my.view.ChooseDecorateActivity;
import com.lorrorex.courser.my.view.MyUserInfoActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        // The grade is shown by name, so 高三 appears only after the grade names and then the
        // profile have been handled.
        MyPages.waitFor("the profile", () -> "高三".equals(grade.getRightText()));

        assertEquals("Test Student", ((EditText) activity.findViewById(R.id.nickname_edit)).getText().toString());
        assertEquals("First Middle School", ((EditText) activity.findViewById(R.id.school_name_edit)).getText().toString());

        activity.findViewById(R.id.decorateStudentView).performClick();
        // Reading the next started activity of the application checks the start without creating
        // the decoration screen.
        assertEquals(ChooseDecorateActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each profile row is as high as its content, so all the rows show one below the other. */
    @Test
    public void rowsShowOneBelowTheOther() throws Exception {
        MyUserInfoActivity activity = MyPages.start(MyUserInfoActivity.class, ActivityNavigator::openUserInfo);
        // No answer is awaited here, because the row heights depend only on the layout.
        MyPages.layout(activity);
        LeftRightView grade = activity.findViewById(R.id.gradeItemView);
        LeftRightView city = activity.findViewById(R.id.cityItemView);
        // As on the settings screen, 0 means a collapsed row and 400 or more a row that takes over
        // the screen.
        assertTrue(grade.getHeight() > 0 && grade.getHeight() < 400);
        assertTrue(city.getHeight() > 0 && city.getHeight() < 400);
    }

    /** A changed nickname is sent when the profile is saved. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void changedNicknameIsSaved() throws Exception {
        MyUserInfoActivity activity = MyPages.start(MyUserInfoActivity.class, ActivityNavigator::openUserInfo);
        final LeftRightView grade = activity.findViewById(R.id.gradeItemView);
        MyPages.waitFor("the profile", () -> "高三".equals(grade.getRightText()));
        // Both views must pass PhoneScreen.assertReachable before the test types into one and
        // clicks the other.
        PhoneScreen.assertReachable(activity.findViewById(R.id.nickname_edit), activity.findViewById(R.id.tv_save_information));
        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("Painter");
        activity.findViewById(R.id.tv_save_information).performClick();
        // Saving does not close this screen, so the wait is on the recorded request.
        MyPages.waitFor("the save", () -> BackendServer.lastRequest("member/v1/setUserData") != null);
        String body = BackendServer.lastRequest("member/v1/setUserData").getBody().readUtf8();
        // The body is passed as the message, so a failure shows the whole JSON that was sent.
        assertEquals(body, "Painter", new JSONObject(body).getJSONObject("rqbd").getString("nick"));
    }

    /** The avatar opens the photo sheet, whose album button picks a picture from the gallery. */
    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void avatarSheetPicksFromTheAlbum() throws Exception {
        // Storage access is granted before the start, and the pick intent is then expected right
        // after the click, with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyUserInfoActivity activity = MyPages.start(MyUserInfoActivity.class, ActivityNavigator::openUserInfo);
        final LeftRightView grade = activity.findViewById(R.id.gradeItemView);
        MyPages.waitFor("the profile", () -> "高三".equals(grade.getRightText()));
        PhoneScreen.assertReachable(activity.findViewById(R.id.llHeaderContainer));
        activity.findViewById(R.id.llHeaderContainer).performClick();
        // The latest dialog is the sheet that the avatar click just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The second selector button is the album button.
        sheet.findViewById(R.id.view_custom_selector_second).performClick();
        // The pick is started for a result from the activity, so it is read from the activity's
        // shadow and not from the application's.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
