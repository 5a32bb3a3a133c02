/*
 * Robolectric tests of the profile screen shown after registering. The first test submits the form
 * with an empty nickname and then filled in, and checks each time that no profile is sent. The
 * second takes an avatar photo with the camera and checks that it is uploaded. Both log in, open
 * the screen through ActivityNavigator and build it from the fired intent. AccountSteps.settle
 * pauses let posted work run before the checks.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.SelectCityEvent;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

/**
 * The profile after registering: an empty nickname is refused; a filled form is checked before
 * anything is sent (every art-basics choice sets an empty value, so the send stops there). The
 * grade list comes from the stand-in's querySublabels.
 */
@RunWith(AppTestRunner.class)
public class ImprovePersonalActivityTest {

    @Test
    public void profileIsCheckedBeforeItIsSent() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openPersonalInfoEdit(RuntimeEnvironment.getApplication());
        ImprovePersonalActivity activity = Robolectric.buildActivity(ImprovePersonalActivity.class, AccountSteps.nextStarted()).setup().get();
        // The grade list is asked for on start; the test waits for that request, then settles so
        // the answer is applied before it submits.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("category/v1/querySublabels") != null));
        AccountSteps.settle(200);

        activity.findViewById(R.id.submit).performClick();
        // With the nickname empty, the submit stops at this toast.
        assertEquals("昵称不可为空", MyPages.toastText());
        AccountSteps.settle(50);

        ((EditText) activity.findViewById(R.id.edit_nickname)).setText("小画家");
        // The city arrives as an EventBus event carrying its name and code, as the city picker
        // would post it.
        EventBus.getDefault().post(SelectCityEvent.build("朝阳区", 110105));
        AccountSteps.settle(50);
        // The event has reached the screen once the city text shows the name.
        assertEquals("朝阳区", ((TextView) activity.findViewById(R.id.city_text_view)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        AccountSteps.settle(200);
        // The filled form still fails the check, so the screen stays open and no profile request
        // is made.
        assertFalse(activity.isFinishing());
        assertNull(BackendServer.lastRequest("member/v1/setUserData"));
    }

    /** A photo taken for the avatar is written where the camera is told, then uploaded. */
    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        AccountSteps.loggedIn();
        // The camera permission is granted first so that the tap goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityNavigator.openPersonalInfoEdit(RuntimeEnvironment.getApplication());
        ImprovePersonalActivity activity = Robolectric.buildActivity(ImprovePersonalActivity.class, AccountSteps.nextStarted()).setup().get();
        activity.findViewById(R.id.user_icon).performClick();
        // The first option of the chooser dialog opens the camera for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_first).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera writes its picture to the file it is given.
        try (OutputStream out = activity.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 40 by 40 JPEG is written to the EXTRA_OUTPUT uri before the result is delivered,
            // as a camera would write it.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is OK with no data, so the screen must read the picture from the file it
        // named and then upload it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("member/v1/uploadHeadPortrait") != null));
    }
}
