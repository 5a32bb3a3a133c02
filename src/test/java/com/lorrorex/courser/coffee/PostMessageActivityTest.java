/*
 * Drives PostMessageActivity under Robolectric through posting, input checks and the picture flow,
 * checking what reaches BackendServer and what the screen shows. Each test opens the screen
 * through open(), which starts it the way ActivityNavigator does from a plain host activity, so
 * the section id and name arrive in the intent. Sends are checked by reading the last recorded
 * postAdd or upImg request, and refusals by the toast text read through toastText(). Between
 * repeated taps, later() moves time past the screen's guard so that a second click is handled
 * instead of swallowed.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.coffee.view.PostMessageActivity;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.CommunityLogin;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting from a section: the text (and a picture, compressed and uploaded first) goes to postAdd
 * with the section id and the screen closes with OK; an empty, blank or too long text is refused
 * on the spot and nothing is sent. Pictures picked after the user was logged out lead to the login
 * screen.
 */
@RunWith(AppTestRunner.class)
public class PostMessageActivityTest {

    /**
     * A fresh folder for each test holds the picture file written in postsPictureToSection and is
     * removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fourth TopicViewModel argument, "10000", is the value later sent as sId, and the first,
     * "交流", is the name shown in topicName; the intent captured from the host carries them to the
     * built activity.
     */
    private PostMessageActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openPostMessage(host, new TopicViewModel("交流", "随便说说", "", "10000"), 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PostMessageActivity.class, intent).setup().get();
    }

    /** the text of the app's own toast view (ToastManager) */
    private static String toastText() {
        // Returns null when no toast has been shown, so a refusal check fails on its assertion
        // instead of throwing; otherwise the text is read from the custom view's toast_tip_text.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tip_text)).getText().toString();
    }

    /** past the screen's two-second guard against double taps */
    private static void later() throws InterruptedException {
        // Both clocks are moved: the main looper is idled three seconds and the thread sleeps 2.1
        // real seconds, so the guard is passed whichever of the two it measures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(2100);
    }

    @Test
    public void postsTextToSection() throws Exception {
        final PostMessageActivity activity = open();
        assertEquals("交流", ((TextView) activity.findViewById(R.id.topicName)).getText().toString());

        ((EditText) activity.findViewById(R.id.messageEditView)).setText("  今天画的静物，请大家指点。 ");
        activity.findViewById(R.id.titleRightBtn).performClick();

        assertTrue("closed after posting", UiWait.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The post fields sit inside the body's rqbd object, not at its top level.
        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/postAdd").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("今天画的静物，请大家指点。", body.getString("txt"));
        assertEquals("10000", body.getString("sId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws
    public void postsPictureToSection() throws Exception {
        final PostMessageActivity activity = open();
        File picture = folder.newFile("still_life.jpg");
        // An 8 by 8 RGB image is saved as a real JPEG, so the compression before upload has a
        // decodable file to work on.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // the album picker hands back the chosen picture
        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("PostMessageActivity", Collections.singletonList(picture.getPath())));
        ((EditText) activity.findViewById(R.id.messageEditView)).setText("今天画的静物");
        activity.findViewById(R.id.titleRightBtn).performClick();

        assertTrue("closed after posting", UiWait.until(activity::isFinishing));
        // The upload request must exist, and postAdd must then carry "img-auth-7f3a" as iAuth.
        assertNotNull(BackendServer.lastRequest("bbs/v1/upImg"));
        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/postAdd").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("img-auth-7f3a", body.getString("iAuth"));
    }

    @Test
    public void picturesPickedWhileLoggedOutOpenLogin() {
        final PostMessageActivity activity = open();
        // Logging out after the screen is already open means the pictures arrive for a user who is
        // no longer logged in.
        CommunityLogin.logout();

        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("PostMessageActivity", Collections.singletonList("/sdcard/DCIM/p1.jpg")));
        // Runs the queued main-looper work, so the event's handling and the start of the login
        // screen happen before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyBlankOrLongPostIsRefused() throws Exception {
        PostMessageActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.messageEditView);
        TextView send = (TextView) activity.findViewById(R.id.titleRightBtn);
        // Earlier requests are dropped, so the final null check on postAdd reflects only this
        // test.
        BackendServer.clearRequests();

        // nothing typed: refused with a toast
        send.performClick();
        // With nothing typed, the refusal is visible only as this toast.
        assertEquals("发帖内容不能为空", toastText());

        // only blanks typed: the send button goes off, and a blank post sent anyway is refused
        input.setText("   ");
        // Blank input disables send; it is switched back on below so that the click reaches the
        // screen's own check and its toast.
        assertFalse(send.isEnabled());
        // Clears the first toast, so the next assertion can only pass on a new one.
        ShadowToast.reset();
        send.setEnabled(true);
        later();
        send.performClick();
        assertEquals("发帖内容不能为空", toastText());

        // longer than the limit: refused with the limit named
        StringBuilder tooLong = new StringBuilder();
        while (tooLong.length() <= 2000) tooLong.append("长文");
        // The loop appends two characters at a time and stops at the first length above 2000:
        // after 1001 appends the text is 2002 characters long.
        input.setText(tooLong);
        later();
        activity.findViewById(R.id.titleRightBtn).performClick();
        // The condition never holds, so this waits out UiWait's full time and gives any background
        // send a chance to reach BackendServer before the checks below.
        UiWait.until(() -> false);

        // A refused post keeps the screen open.
        assertFalse(activity.isFinishing());
        assertNull(BackendServer.lastRequest("bbs/v1/postAdd"));
        assertNotNull(toastText());
        // The toast text doubles as the failure message, so a wrong toast shows what it said.
        assertTrue(toastText(), toastText().startsWith("最多可输入"));
    }

    /** The picture button opens the photo sheet, whose album button opens the album. */
    @Test
    public void pictureButtonOpensPhotoSheet() throws Exception {
        PostMessageActivity activity = open();
        // Storage access is granted before the photo grid is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final GridView photos = (GridView) activity.findViewById(R.id.photoAlbumView);
        // The grid fills after setup, so the test waits for it before touching any cell.
        assertTrue(UiWait.until(() -> photos.getChildCount() > 0));
        // The picture button is taken to be the grid's last cell.
        photos.getChildAt(photos.getChildCount() - 1).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's second selector is its album button.
        sheet.findViewById(R.id.view_custom_selector_second).performClick();
        assertEquals(AlbumPhotoWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
