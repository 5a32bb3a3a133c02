package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.OfflineStudyCenterFragment;
import com.lorrorex.courser.main.view.StudyCenterContainerFragment;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The study tab where the server has the offline learning center switched on: the offline center
 * comes up instead of the online one, loads the center's page and drops its loading view once the
 * page has come in. MainActivity asks for that switch (lexuemall/v1/experience/vip) when it starts.
 */
@RunWith(AppTestRunner.class)
public class OfflineStudyCenterFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
    }

    @After
    public void tearDown() {
        AppState.getInstance().setShowExperience(null);
        AppStartTest.endProcess();
    }

    @Test
    public void studyTabShowsTheOfflineCenterPage() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getShowExperience() != null));
        // The page the offline center loads when its view comes up (onStart then calls into it).
        final String[] loaded = new String[1];
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof OfflineStudyCenterFragment) {
                    loaded[0] = shadowOf((WebView) v.findViewById(R.id.wb_study_center_offline)).getLastLoadedUrl();
                }
            }
        }, false);
        main.findViewById(R.id.view_shared_tabbar_studycenter).performClick();
        assertTrue(AccountSteps.waitFor(() -> main.getCurrentFragment() instanceof StudyCenterContainerFragment
                && ((StudyCenterContainerFragment) main.getCurrentFragment()).getCurrentFragment() != null
                && ((StudyCenterContainerFragment) main.getCurrentFragment()).getCurrentFragment().getView() != null));
        StudyCenterContainerFragment container = (StudyCenterContainerFragment) main.getCurrentFragment();
        assertTrue(container.getCurrentFragment() instanceof OfflineStudyCenterFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_study_center_toggle_container).getVisibility());
        assertEquals("学习中心", ((TextView) main.findViewById(R.id.btn_study_center_change_space)).getText().toString());

        View offline = container.getCurrentFragment().getView();
        WebView page = (WebView) offline.findViewById(R.id.wb_study_center_offline);
        assertEquals("https://example.com/offline/#/offlineCenter/145", loaded[0]);
        // The https page may show http pictures, but runs no http script or frame.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
        View loading = errorView(offline);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The page comes in: the loading view goes once it is 70% loaded.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, loading.getVisibility());
    }

    private static View errorView(View root) {
        if (root instanceof BaseErrorView) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = errorView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
