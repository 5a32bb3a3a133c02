package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.NewStudyCenterFragment;
import com.lorrorex.courser.main.view.StudyCenterContainerFragment;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The online study center of a logged-in student: the home page info (edulearn/home/page/info)
 * says there is a new playback and no new report, so the playback entry shows its red dot and
 * the report entry does not.
 */
@RunWith(AppTestRunner.class)
public class StudyCenterNewMarksTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AppStartTest.logIn();
    }

    @After
    public void tearDown() {
        AppState.getInstance().setShowExperience(null);
        AppStartTest.endProcess();
    }

    @Test
    public void newPlaybackShowsItsDot() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getShowExperience() != null));
        main.findViewById(R.id.view_shared_tabbar_studycenter).performClick();
        assertTrue(AccountSteps.waitFor(() -> main.getCurrentFragment() instanceof StudyCenterContainerFragment
                && ((StudyCenterContainerFragment) main.getCurrentFragment()).getCurrentFragment() != null));
        // the offline center comes first (the switch is on): the toggle flips to the online one
        main.findViewById(R.id.ll_study_center_toggle_container).performClick();
        StudyCenterContainerFragment container = (StudyCenterContainerFragment) main.getCurrentFragment();
        assertTrue(AccountSteps.waitFor(() -> container.getCurrentFragment() instanceof NewStudyCenterFragment
                && container.getCurrentFragment().getView() != null));
        View online = container.getCurrentFragment().getView();
        assertTrue(AccountSteps.waitFor(() ->
                online.findViewById(R.id.paly_back_red_round_tip).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, online.findViewById(R.id.report_red_round_tip).getVisibility());
    }
}
