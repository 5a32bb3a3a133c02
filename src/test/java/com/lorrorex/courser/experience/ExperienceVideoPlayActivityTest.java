/*
 * Starts the experience player through ActivityNavigator with a resource key, an id, a false flag
 * and a title. The first test waits for the page's dialog and checks the playVideo request sent
 * rsturd and prid. It then taps the dialog's bottom-left button and expects the IjkMediaPlayer to
 * hold the signed address from the answer. The second test gives the same address a 120-second
 * length in ShadowMediaPlayer, plays for 30 seconds of main-looper time, then calls the seek bar
 * listener's start and stop with no drag in between. It expects the position not to move back.
 */
package com.lorrorex.courser.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.experience.view.ExperienceVideoPlayActivity;
import com.lorrorex.courser.player.view.VideoPlayView;
import com.lorrorex.courser.studycenter.StudyCenterTests;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * An experience lesson asks for its signed play address; off Wi-Fi the player asks first, and
 * "watch anyway" opens the address in the course player.
 */
@RunWith(AppTestRunner.class)
public class ExperienceVideoPlayActivityTest {

    @Before
    public void setUp() {
        StudyCenterTests.login();
    }

    @Test
    public void playsSignedAddressAfterAsking() throws Exception {
        ActivityNavigator.openExperienceVideo(RuntimeEnvironment.getApplication(), "v-e101", 8101L, false, "函数与导数体验课");
        final ExperienceVideoPlayActivity page = StudyCenterTests.startNext(ExperienceVideoPlayActivity.class);
        // The title passed to the navigator must reach the player's title view unchanged.
        assertEquals("函数与导数体验课", ((TextView) page.findViewById(R.id.video_player_title)).getText().toString());

        // The dialog appears only after the play-address answer, so the test polls until the
        // latest dialog is showing and has the bottom-left button.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.customer_dialog_bottom_left) != null;
            }
        }));
        // lastRequest returns the most recent playVideo call; the ids must match the ones passed
        // to the navigator, with the long 8101L sent as the string "8101".
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("goods/v1/experience/playVideo"));
        assertEquals("v-e101", sent.get("rsturd"));
        assertEquals("8101", sent.get("prid"));

        ShadowDialog.getLatestDialog().findViewById(R.id.customer_dialog_bottom_left).performClick();
        VideoPlayView player = page.findViewById(R.id.course_main_videoplayview);
        // getPlayer() is cast to IjkMediaPlayer to read the data source it was given.
        assertEquals("https://video.example.com/experience/v-e101/index.m3u8",
                ((tv.danmaku.ijk.media.player.IjkMediaPlayer) player.getPlayer()).getDataSource());
    }

    @Test
    public void touchingSeekBarWithoutDragKeepsPosition() throws Exception {
        // MediaInfo(120000, 0) means a 120 000 ms length with no preparation delay. It is
        // registered before the page starts, because the shadow looks up this info when the data
        // source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.example.com/experience/v-e101/index.m3u8"),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        ActivityNavigator.openExperienceVideo(RuntimeEnvironment.getApplication(), "v-e101", 8101L, false, "函数与导数体验课");
        ExperienceVideoPlayActivity page = StudyCenterTests.startNext(ExperienceVideoPlayActivity.class);
        // The same dialog wait as in the first test; the tap below needs the button to exist.
        assertTrue(StudyCenterTests.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.customer_dialog_bottom_left) != null;
            }
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.customer_dialog_bottom_left).performClick();
        VideoPlayView player = page.findViewById(R.id.course_main_videoplayview);
        // Runs 30 seconds of main-looper time so playback can move on; a position above zero shows
        // playback is under way before the seek bar is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int playedMs = player.getCurrentPosition();
        assertTrue(playedMs > 0);

        SeekBar bar = page.findViewById(R.id.video_player_controll_seekbar);
        // The private field seekBarListener is read by reflection so the test can call the
        // listener directly; renaming that field breaks this test.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(page, "seekBarListener");
        listener.onStartTrackingTouch(bar); // touched and let go without a drag
        listener.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // The check is >= rather than ==, because playback may advance while the looper idles; a
        // tap without a drag must never move the position back.
        assertTrue(player.getCurrentPosition() >= playedMs);
    }
}
