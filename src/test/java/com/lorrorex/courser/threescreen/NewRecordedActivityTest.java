/*
 * Tests for the recorded three-screen lesson. Before each test, logIn saves a user and clears the
 * mobile-data agreement. open() then builds a TapedVideoParam from a passing TapedVideoAuth,
 * checks that ActivityNavigator.openRecordedVideo chose NewRecordedActivity, registers a 120 s
 * video for the auth's URL, builds the activity and accepts the mobile-data dialog. The tests then
 * drive the paused main looper to check danmaku loading, play and pause, a seek-bar tap without a
 * drag, and the student-id sign.
 */
package com.lorrorex.courser.threescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrorex.courser.R;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.player.TapedVideoAuth;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.threescreen.view.NewRecordedActivity;
import com.lorrorex.courser.threescreen.widget.LorroRexDanmakuView;
import com.lorrorex.courser.threescreen.widget.RecordedPlayView;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * A recorded three-screen lesson opens from ActivityNavigator.openRecordedVideo with the
 * playback authorisation, plays its video and shows the lesson's danmaku.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class NewRecordedActivityTest {

    @Before
    public void logIn() {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        // open() relies on this: with no agreement stored, the activity shows a dialog, and open()
        // clicks through it.
        AppState.getInstance().setWifiOverride(false); // not yet agreed to watch on mobile data
    }

    /** opens the lesson in the given live mode as openRecordedVideo does, the user agreeing to play on mobile data */
    private static NewRecordedActivity open(int liveMode) {
        // The media info further down is keyed on auth.getVideoUrl(), so it matches whatever URL
        // is built from host and path.
        TapedVideoAuth auth = new TapedVideoAuth();
        auth.pass = true;
        auth.host = "video.example.com";
        auth.path = "/lesson/503/index.m3u8";
        auth.liveMode = liveMode;
        auth.resourceSid = "res-503";
        // The live mode is set both on the auth and on the param; the tests pass 3 or 1.
        TapedVideoParam param = new TapedVideoParam.Builder().setAuthData(auth).setProductId(1001)
                .setClassId(7).setLessonId(503).setTitle("Similar triangles").setLiveMode(liveMode)
                .setRsturd("res-503").setLiveVideoReplaced(false).build();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openRecordedVideo(host, param);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewRecordedActivity.class.getName(), intent.getComponent().getClassName());
        // the stand-in player knows this video: two minutes long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(auth.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        // Built from the recorded intent, so the activity reads the param exactly as
        // openRecordedVideo packed it.
        NewRecordedActivity activity = Robolectric.buildActivity(NewRecordedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Similar triangles", ((TextView) activity.findViewById(R.id.video_player_title)).getText().toString());

        // on mobile data the user agrees to watch
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its exact text. The looper then runs the work posted by the
        // click, which starts playback.
        MultiLiveRoom.clickText(dialog.getWindow().getDecorView(), "任性观看");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensAndPlays() throws Exception {
        // Live mode 3 is the mode in which this test expects danmakus in the chat list.
        NewRecordedActivity activity = open(3);

        // the lesson's danmaku show beside the video as it plays
        final RecyclerView chat = activity.findViewById(R.id.recycler_view);
        // One 10 s deadline is shared by both loops below.
        long deadline = System.currentTimeMillis() + 10000;
        // the video clock stands still until the lesson's danmaku file is in (its danmakus read off the main looper)
        Object loader = ReflectionHelpers.getField(activity, "danmakuLoader");
        while (((List<?>) ReflectionHelpers.getField(loader, "danmakus")).isEmpty()
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Each pass moves the looper clock on by 500 ms, which moves playback forward so that
        // later danmakus become due; the loop stops once three are in the list.
        while (chat.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertEquals(3, chat.getAdapter().getItemCount());
        // The record-info request has to carry only the lesson id given to the param, 503.
        assertEquals("lesson_id=503", BackendServer.lastRequest("edulearn/record/info").getRequestUrl().query());
    }

    @Test
    public void playButtonPausesAndPlaysDanmakuWithVideo() {
        // Mode 1 is enough here: only the link between the play button and the danmaku view is
        // checked.
        NewRecordedActivity activity = open(1);
        LorroRexDanmakuView danmaku = activity.findViewById(R.id.danmaku_view);
        View play = activity.findViewById(R.id.video_player_controll_play_btn);
        play.performClick(); // pauses the playing video
        assertTrue(danmaku.isPaused());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes taps again
        // The second tap resumes the video, and the danmaku view has to resume with it.
        play.performClick();
        assertFalse(danmaku.isPaused());
    }

    @Test
    public void touchingSeekBarWithoutDragKeepsPosition() {
        NewRecordedActivity activity = open(1);
        RecordedPlayView video = activity.findViewById(R.id.course_main_videoplayview);
        // Thirty simulated seconds of a 120 s clip, so the position is certainly above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int playedMs = video.getCurrentPosition();
        assertTrue(playedMs > 0);
        SeekBar bar = activity.findViewById(R.id.video_player_controll_seekbar);
        // SeekBar has no getter for its listener, so the activity's own listener is taken from its
        // private field.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(activity, "seekBarListener");
        listener.onStartTrackingTouch(bar); // touched and let go without a drag
        listener.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // The check uses >= rather than equality, because the idle call above may let playback
        // advance a little.
        assertTrue(video.getCurrentPosition() >= playedMs);
    }

    /** A student id beyond the int range is signed on the video whole, without its leading zeros. */
    @Test
    public void signsWithLongStudentId() {
        // "0012345678901" has the value 12345678901, which is above Integer.MAX_VALUE
        // (2147483647), so parsing it as an int would fail.
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "0012345678901";
        // The @Before method has already run, so this replaces the user that logIn saved.
        Session.initInstance().saveUserInfo(user);
        NewRecordedActivity activity = open(1);
        assertEquals("12345678901", ((TextView) activity.findViewById(R.id.tv_student_sign)).getText().toString());
    }
}
