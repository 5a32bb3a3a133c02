/*
 * Robolectric tests for the developer test screens under main/view/test. Each screen is started by
 * open, which points the given intent at the class and hands it to AppStartTest.start, after only
 * the agreement step and no login. Media tests register ShadowMediaPlayer info for the URL before
 * the screen opens; network tests read toasts and the requests that BackendServer recorded. Every
 * test starts with a fresh process and ends it in tearDown.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.main.view.test.AddPhotoTest;
import com.lorrorex.courser.main.view.test.AudioPlayActivity;
import com.lorrorex.courser.main.view.test.EmptyActivity;
import com.lorrorex.courser.main.view.test.TestNetActivity;
import com.lorrorex.courser.main.view.test.greendaoTest.GreenDaoDemoActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The developers' test screens (main/view/test), which no code starts: each started as the system would. */
@RunWith(AppTestRunner.class)
public class TestScreensTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.agreed();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    /**
     * setClass writes the component into the caller's intent, so callers pass only the extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return AppStartTest.start(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    private static String toast() {
        // Toasts here use a custom view, so the text is read from its toast_tip_text child;
        // getLatestToast must already be non-null, which the callers check first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tip_text)).getText().toString();
    }

    @Test
    public void addPhotoOpensPickerAndShowsSelection() {
        AddPhotoTest page = open(AddPhotoTest.class, new Intent());
        GridView grid = (GridView) page.findViewById(R.id.photoAlbumView);
        // With nothing picked yet, position 0 is the add cell, and clicking it starts the photo
        // picker.
        grid.getAdapter().getView(0, null, grid).performClick(); // the add cell
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumPhotoWallActivity.class.getName(), picker.getComponent().getClassName());
        // The event key is what a selection event must carry for this page to accept it; 9 is the
        // most photos the picker may return.
        assertEquals("AddPhotoTest", picker.getStringExtra("eventkey"));
        assertEquals(9, picker.getIntExtra("maxselectphotonum", 0));

        // The picker is never run: its answer is posted straight to the bus with the same key the
        // page handed it.
        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("AddPhotoTest", Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg")));
        // Two photos plus the add cell make 3 items.
        assertEquals(3, grid.getAdapter().getCount()); // two photos and the add cell
    }

    @Test
    public void audioShowsTitleAndLength() {
        String url = "http://media.example/audio/lesson1.mp3";
        // The media info is registered before the screen opens, because the player loads the URL
        // while the screen starts; 125000 ms is 125 s, shown below as 02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        AudioPlayActivity page = open(AudioPlayActivity.class, new Intent()
                .putExtra(AudioPlayActivity.EXTRA_FILE_PATH, url).putExtra(AudioPlayActivity.EXTRA_FILE_NAME, "听力第一讲"));
        // Runs the callbacks the player posted while preparing, which fill in the title and the
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("听力第一讲", ((TextView) page.findViewById(R.id.VideoNameTV)).getText().toString());
        assertEquals("00:00 / 02:05", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void ringingCallPausesAudio() {
        String url = "http://media.example/audio/lesson1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records every player the shadow builds, so players.get(0) is the one
        // the screen made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioPlayActivity page = open(AudioPlayActivity.class, new Intent().putExtra(AudioPlayActivity.EXTRA_FILE_PATH, url));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.ib_audio_play_normal).performClick();
        assertTrue(players.get(0).isPlaying());

        // A ringing phone-state broadcast, sent the way the system would send it, is what the
        // screen's receiver reacts to.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void greenDaoWritesAndReadsCars() {
        GreenDaoDemoActivity page = open(GreenDaoDemoActivity.class, new Intent());
        // Two inserts, a delete and then a query: the query result shows only the car with id 11
        // left.
        page.findViewById(R.id.insertBtn).performClick();
        page.findViewById(R.id.insertBtn1).performClick();
        page.findViewById(R.id.delBtn).performClick();
        page.findViewById(R.id.queryBtn).performClick();
        assertEquals("查询结果： \ncar.id=11, car.name=奥迪\n", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void emptyActivityHostsHomeSubjectPage() throws Exception {
        Activity page = open(EmptyActivity.class, new Intent());
        // waitForItems waits until the list has at least one item; the request below then shows
        // the home subject page loaded navigation 0.
        assertTrue(AppStartTest.waitForItems(page, R.id.subFragmentRecyclerView, 1).getAdapter().getItemCount() > 0);
        assertEquals("0", BackendServer.paramsOf(BackendServer.lastRequest("lexuemall/goods/v2/navigation/goods")).get("navId"));
    }

    @Test
    public void testNetGetReachesBackend() throws Exception {
        TestNetActivity page = open(TestNetActivity.class, new Intent());
        page.findViewById(R.id.requestGet).performClick();
        // The GET's answer is shown as a toast; the stub backend's ad answer contains this title.
        assertTrue(AccountSteps.waitFor(() -> ShadowToast.getLatestToast() != null && toast().contains("春季课程开课提醒")));
        Map<String, String> sent = BackendServer.paramsOf(BackendServer.lastRequest("common/v1/getad"));
        // The GET request carried box 3 and the Android os tag.
        assertEquals("3", sent.get("boxid"));
        assertEquals("Android", sent.get("os"));
    }

    @Test
    public void testNetFailedPostShowsErrorToast() throws Exception {
        TestNetActivity page = open(TestNetActivity.class, new Intent());
        page.findViewById(R.id.requestPost).performClick(); // its demo server can't be reached
        // The failed POST is reported in a toast whose text begins with this prefix.
        assertTrue(AccountSteps.waitFor(() -> ShadowToast.getLatestToast() != null && toast().startsWith("onError response = ")));
    }
}
