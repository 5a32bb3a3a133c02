/*
 * Starts ForceLoginActivity by class after AccountSteps.agreed(). The first test ties the raw
 * resource id to its entry name and checks that the resource can be opened and read. It then
 * checks the background video's data source after setup and again after pause and resume, and that
 * both buttons start UserLoginActivity. The second test runs pending main-looper work, then checks
 * that each button is shown, has text and is at least 48 dp tall.
 */
package com.lorrorex.courser.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.forcelogin.view.BackgroundVideoView;
import com.lorrorex.courser.forcelogin.view.ForceLoginActivity;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;

/**
 * The forced-login page plays its background video from raw 2131558402 and sends both buttons to the
 * login screen. Nothing in the app opens this page, so the test starts it by class.
 */
@RunWith(AppTestRunner.class)
public class ForceLoginActivityTest {

    @Test
    public void videoPlaysFromTheRawResourceAndButtonsOpenLogin() throws Exception {
        AccountSteps.agreed();
        String video = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/2131558402";
        // MediaInfo(8000, 0) gives an 8 000 ms length with no preparation delay; it is registered
        // before setup so the shadow player knows this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Ties the numeric id to the entry name force_login_video, so a renumbered resource fails
        // here instead of playing the wrong file.
        assertEquals("force_login_video", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131558402));
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(video))) {
            // read() returns -1 only at end of stream, so >= 0 shows the resource has at least one
            // byte.
            assertTrue(in.read() >= 0);
        }

        ActivityController<ForceLoginActivity> controller = Robolectric.buildActivity(ForceLoginActivity.class).setup();
        ForceLoginActivity activity = controller.get();
        BackgroundVideoView videoView = activity.findViewById(R.id.productVideoView);
        assertEquals(video, videoView.getPlayer().getDataSource());

        // Leaving the page releases the player; coming back sets the video again.
        controller.pause().resume();
        // The same address must be set again after resume.
        assertEquals(video, videoView.getPlayer().getDataSource());

        activity.findViewById(R.id.btLogin).performClick();
        // Both buttons go to the same login screen; nextStarted() takes each started intent in
        // turn.
        assertEquals(UserLoginActivity.class.getName(), AccountSteps.nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btRegister).performClick();
        assertEquals(UserLoginActivity.class.getName(), AccountSteps.nextStarted().getComponent().getClassName());
        // Ends the activity's lifecycle inside the test so its teardown code also runs.
        controller.destroy();
    }

    @Test
    public void loginAndRegisterButtonsShowAWordAtAFingersHeight() {
        AccountSteps.agreed();
        String video = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/2131558402";
        // The video must be registered here too, since each test sets up its own shadow media
        // info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ForceLoginActivity activity = Robolectric.buildActivity(ForceLoginActivity.class).setup().get();
        // Runs pending main-looper work so posted layout has finished before heights are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.btLogin, R.id.btRegister}) {
            TextView button = activity.findViewById(id);
            assertTrue(button.isShown() && button.getText().length() > 0);
            // The height is in pixels, so 48 dp is converted with the display density; at density
            // 2.0 a button must be at least 96 px tall.
            assertTrue(button.getHeight() >= 48 * button.getResources().getDisplayMetrics().density);
        }
    }
}
