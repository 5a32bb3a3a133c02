package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.NewStudyCenterFragment;
import com.lorrorex.courser.main.view.StudyCenterContainerFragment;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The online study center of a logged-in student: the home page info (edulearn/home/page/info)
 * says there is a new playback and no new report, so the playback entry shows its red dot and
 * the report entry does not; the filter drawer asks the class list again with the chosen filter.
 */
@RunWith(AppTestRunner.class)
public class StudyCenterNewMarksTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AppStartTest.logIn();
    }

    @After
    public void tearDown() {
        AppState.getInstance().setShowExperience(null);
        BackendServer.clearFailures();
        AppStartTest.endProcess();
    }

    @Test
    public void newPlaybackShowsItsDot() throws Exception {
        View online = openOnlineCenter();
        assertTrue(AccountSteps.waitFor(() ->
                online.findViewById(R.id.paly_back_red_round_tip).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, online.findViewById(R.id.report_red_round_tip).getVisibility());
    }

    @Test
    public void filterDrawerReloadsListWithChosenFilter() throws Exception {
        View online = openOnlineCenter();
        View filterButton = online.findViewById(R.id.tv_filtrate);
        // the button shows once the class list has goods and the filter choices (goods_filter_factor) came
        assertTrue(AccountSteps.waitFor(() -> filterButton.getVisibility() == View.VISIBLE));
        filterButton.performClick();
        View filterView = main.findViewById(R.id.filter_view);
        DrawerLayout drawer = filterView.findViewById(R.id.layout_drawer);
        RecyclerView choices = filterView.findViewById(R.id.mRecyclerView);
        assertTrue(drawFramesUntil(filterView, () -> drawer.isDrawerOpen(GravityCompat.END)));
        TextView finished = null;
        for (int i = 0; i < choices.getChildCount(); i++) {
            TextView option = choices.getChildAt(i).findViewById(R.id.mCbDesc);
            if (option != null && "已完结".contentEquals(option.getText())) finished = option;
        }
        finished.performClick();
        BackendServer.clearRequests();
        filterView.findViewById(R.id.tv_confirme).performClick();
        assertTrue(drawFramesUntil(filterView, () -> filterView.getVisibility() == View.GONE));
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("edulearn/learning/center/v2/goods_list") != null));
        assertEquals("finished", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/learning/center/v2/goods_list")).get("goodsClassifyType"));
    }

    /** A student at level 60, the last level of the last title, sees that title and no target. */
    @Test
    public void topLevelShowsLastTitle() throws Exception {
        View online = openOnlineCenter();
        TextView level = online.findViewById(R.id.info_currentLevelTV);
        assertTrue(AccountSteps.waitFor(() -> "Lv.60(学神)".contentEquals(level.getText())));
        assertEquals(View.GONE, online.findViewById(R.id.info_targetLevel).getVisibility());
    }

    /**
     * The screen closes while the online center's last lesson bar shows, right after a flip back to
     * the offline center: the bar's and the flip's delayed steps, and the class list's late answer,
     * come after the views are gone, and do nothing.
     */
    @Test
    public void closingDuringFlipAndLastLessonBarDoesNotCrash() throws Exception {
        BackendServer.slowPath("edulearn/learning/center/v2/goods_list", 2000);
        View online = openOnlineCenter();
        assertTrue(AccountSteps.waitFor(() ->
                online.findViewById(R.id.last_lesson_layout).getVisibility() == View.VISIBLE));
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("edulearn/learning/center/v2/goods_list") != null));
        main.findViewById(R.id.ll_study_center_toggle_container).performClick();
        AppStartTest.endProcess();
        AccountSteps.settle(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /**
     * Robolectric draws no window: the drawer's slide moves one step per drawn frame, so the
     * frames are drawn here, a bounded number of them; returns the condition.
     */
    private static boolean drawFramesUntil(View view, Callable<Boolean> condition) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getRootView().getWidth()),
                Math.max(1, view.getRootView().getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 200 && !condition.call(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.draw(canvas);
        }
        return condition.call();
    }

    /** From the app's start to the online study center's tab; returns the online center's view. */
    private View openOnlineCenter() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
        ActivityNavigator.openMain(app);
        main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getShowExperience() != null));
        main.findViewById(R.id.view_shared_tabbar_studycenter).performClick();
        assertTrue(AccountSteps.waitFor(() -> main.getCurrentFragment() instanceof StudyCenterContainerFragment
                && ((StudyCenterContainerFragment) main.getCurrentFragment()).getCurrentFragment() != null));
        // the offline center comes first (the switch is on): the toggle flips to the online one
        main.findViewById(R.id.ll_study_center_toggle_container).performClick();
        StudyCenterContainerFragment container = (StudyCenterContainerFragment) main.getCurrentFragment();
        assertTrue(AccountSteps.waitFor(() -> container.getCurrentFragment() instanceof NewStudyCenterFragment
                && container.getCurrentFragment().getView() != null));
        return container.getCurrentFragment().getView();
    }
}
