/*
 * Runs the feedback flow for a logged-in user. MainActivity is opened first so that AppState holds
 * the feedback tags, then FeedBackMenuActivity's live entry starts FeedBackActivity for a result.
 * The first test checks that the form draws four tags, sends nothing without a tag, and posts the
 * chosen tag and text to collection/v1/feedback; the form's result is then handed back to the menu
 * by hand, since separately built activities are not linked. The second test walks the add-photo
 * sheet and answers the permission request with storage granted and the camera denied, expecting
 * the album to open.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.view.FeedBackActivity;
import com.lorrorex.courser.main.view.FeedBackMenuActivity;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feedback menu opens the live feedback form with the tags the main screen loaded, each drawn; a form with
 * no tag is not sent, a tagged one is, and its result closes the menu.
 */
@RunWith(AppTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.loggedIn();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void liveFeedbackIsSentWithItsTagAndClosesTheMenu() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        ActivityNavigator.openMain(app);
        AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        // The form is opened only after the main screen has loaded the tags into AppState, since
        // it is expected to show them.
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getFeedbackTag() != null));

        FeedBackMenuActivity menu = AppStartTest.start(FeedBackMenuActivity.class, new Intent(app, FeedBackMenuActivity.class));
        menu.findViewById(R.id.feedback_menu_live).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(FeedBackActivity.class.getName(), started.intent.getComponent().getClassName());
        // The menu must use FEEDBACK_REQUEST_CODE, which receiveResult below hands back to it.
        assertEquals(FeedBackActivity.FEEDBACK_REQUEST_CODE, started.requestCode);

        FeedBackActivity form = AppStartTest.start(FeedBackActivity.class, started.intent);
        CommonHeadBar headBar = (CommonHeadBar) form.findViewById(R.id.feedback_headBar);
        assertEquals(form.getString(R.string.feedback_live_feedback), headBar.getTitleTextView().getText().toString());
        ViewGroup tags = (ViewGroup) form.findViewById(R.id.feedback_tagView);
        assertEquals(4, tags.getChildCount());
        // Without a layout pass every view's height is 0, so the tags are laid out before their
        // heights are checked.
        MyPages.layout(form);
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertTrue(tags.getChildAt(i).getHeight() > 0);
        }

        // No tag chosen: nothing is sent.
        BackendServer.clearRequests();
        headBar.findViewById(R.id.headbar_right_btn_container).performClick();
        // Idling lets any send the click posted run before the check that nothing was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(BackendServer.lastRequest("collection/v1/feedback"));

        // The tag at index 1 is chosen; its id must appear as basis_tag_ids in the sent body.
        tags.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.problem_content_input)).setText("直播时声音断断续续");
        headBar.findViewById(R.id.headbar_right_btn_container).performClick();
        // The form finishes once the send has completed, so the request is recorded by then.
        assertTrue(AccountSteps.waitFor(form::isFinishing));

        // The recorded body buffer is cloned, so reading it here does not consume the recorded
        // copy.
        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("collection/v1/feedback")
                .getBody().clone().readUtf8()).getAsJsonObject();
        JsonObject body = sent.getAsJsonObject("rqbd");
        assertEquals("1", body.get("basis_type").getAsString());
        assertEquals("22", body.get("basis_tag_ids").getAsString());
        assertEquals("直播时声音断断续续", body.get("detail").getAsString());

        // Hands the form's result code and data to the menu, which is expected to close on them.
        shadowOf(menu).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(menu.isFinishing());
    }

    /** A picture from the album: the storage the user allows opens the album, camera or not. */
    @Test
    public void albumOpensOnceStorageIsAllowed() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        FeedBackMenuActivity menu = AppStartTest.start(FeedBackMenuActivity.class, new Intent(app, FeedBackMenuActivity.class));
        menu.findViewById(R.id.feedback_menu_live).performClick();
        FeedBackActivity form = AppStartTest.start(FeedBackActivity.class, shadowOf(menu).getNextStartedActivityForResult().intent);
        RecyclerView photos = (RecyclerView) form.findViewById(R.id.photo_recyclerView);
        // The photo list gets its children only after layout, and child 0 holds the add button.
        MyPages.layout(form);
        photos.getChildAt(0).findViewById(R.id.add_photo_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = (RecyclerView) sheet.findViewById(R.id.rlv_feedback);
        View sheetRoot = sheet.getWindow().getDecorView();
        // A dialog's window is not covered by MyPages.layout, so the sheet is measured at 1080 px
        // wide with up to 1920 px of height and then laid out, which gives its choice list child
        // views.
        sheetRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheetRoot.layout(0, 0, 1080, sheetRoot.getMeasuredHeight());
        for (int i = 0; i < choices.getChildCount(); i++) {
            Button choice = findButton(choices.getChildAt(i));
            // contentEquals compares the string with the button's CharSequence text, so only the
            // picture choice is clicked.
            if (form.getString(R.string.feedback_text_picture).contentEquals(choice.getText())) choice.performClick();
        }

        // The user allows storage and leaves the camera denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // The answers follow the order of the requested permissions. Storage is granted both in
        // the answer and on the application, so a later permission check also sees it; the camera
        // stays denied in both.
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            boolean camera = "android.permission.CAMERA".equals(asked.requestedPermissions[i]);
            answers[i] = camera ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (!camera) shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
        }
        // The result is delivered directly, as the system would after the user answered.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        assertEquals(new ComponentName(form, AlbumPhotoWallActivity.class), shadowOf(form).getNextStartedActivity().getComponent());
    }

    /**
     * Depth-first search that returns the first Button below the view, or null when there is none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
