/*
 * Starts MainActivity from the intent that ActivityNavigator.openMain fires, then clicks each tab
 * bar button and checks which fragment getCurrentFragment reports. Most clicks are followed by
 * idle(), which runs the main looper's queued work so fragment transactions and posted loads have
 * landed before the assertions. setUp makes a fresh process for every test and tearDown ends it,
 * so tab state does not carry over.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.DiscoverFragment;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.MainFragment;
import com.lorrorex.courser.main.view.MineFragment;
import com.lorrorex.courser.main.view.StudyCenterContainerFragment;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * MainActivity's four tabs, switched by the tab bar as a user does: each tab's fragment comes up,
 * the discover tab shows the stand-in's cards, and back from another tab returns to home.
 */
@RunWith(AppTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void tabBarSwitchesTabs() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        // What SplashActivity does once the agreement is accepted.
        app.initStatisticsTracker();
        ActivityNavigator.openMain(app);
        // Takes the intent the navigator started off the application's shadow; if openMain started
        // nothing it is null and the start fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainActivity main = AppStartTest.start(MainActivity.class, intent);
        assertTrue(main.getCurrentFragment() instanceof MainFragment);

        main.findViewById(R.id.view_shared_tabbar_studycenter).performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof StudyCenterContainerFragment);
        // The container holds a child fragment of its own; non-null means it has picked which
        // center to show.
        assertNotNull(((StudyCenterContainerFragment) main.getCurrentFragment()).getCurrentFragment());

        main.findViewById(R.id.view_shared_tabbar_discover).performClick();
        // The discover fragment is current right after the click, with no idle; its cards come
        // later, which waitForItems polls for until the adapter holds 3.
        assertTrue(main.getCurrentFragment() instanceof DiscoverFragment);
        RecyclerView cards = AppStartTest.waitForItems(main, R.id.discover_fragment_listview, 3);
        assertEquals(3, cards.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out and bind its rows; getChildAt(0) is null until the
        // first row exists.
        idle();
        TextView firstTitle = (TextView) cards.getChildAt(0).findViewById(R.id.carddataview_discover_title);
        assertEquals("错题本", firstTitle.getText().toString());

        main.findViewById(R.id.view_shared_tabbar_me).performClick();
        idle();
        assertTrue(main.getCurrentFragment() instanceof MineFragment);
        assertTrue(main.getCurrentFragment().isVisible());

        // Back from the mine tab returns home instead of closing the activity; the visibility
        // check also proves the mine fragment is no longer the one shown.
        main.onBackPressed();
        idle();
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        assertTrue(main.getCurrentFragment().isVisible());
    }

    /**
     * Runs the main looper's queue 50 times with 10 ms sleeps, about half a second in all, so work
     * posted from background threads between rounds also runs; a single idle would miss it.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
