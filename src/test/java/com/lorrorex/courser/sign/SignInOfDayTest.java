/*
 * Checks that the home screen asks the backend for the day's sign state only when a user is logged
 * in, and that the head bar's sign-in marker becomes visible once that answer arrives. Each test
 * starts a fresh process with statistics tracking set up. tearDown ends the process and clears the
 * session user, so the next test starts logged out. openHome clears the recorded requests before
 * it opens the main screen, so every request check refers only to the current opening.
 */
package com.lorrorex.courser.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.AppStartTest;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in of the day on the home tab: a logged-in user's home asks for the day's sign state
 * and marks the head bar's sign-in entry; a logged-out user's home asks nothing.
 */
@RunWith(AppTestRunner.class)
public class SignInOfDayTest {

    private CourserApplication app;

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        app = (CourserApplication) RuntimeEnvironment.getApplication();
        app.initStatisticsTracker();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
        Session.initInstance().clearUserInfo();
    }

    @Test
    public void homeShowsSignStateOfLoggedInUser() throws Exception {
        openHome();
        assertNull(BackendServer.lastRequest("sign/get_status"));
        // The logged-out process is ended before logging in, so the second openHome builds a new
        // main screen under the new session.
        AppStartTest.endProcess();

        AppStartTest.logIn();
        MainActivity main = openHome();
        // Polls for up to ten seconds, draining the main looper every 10 ms, because the
        // sign-state answer arrives asynchronously and only then changes the marker's visibility.
        // On timeout the loop just exits and the assertions below report the failure.
        long deadline = System.currentTimeMillis() + 10000;
        View red = main.findViewById(R.id.signInRed);
        while (red.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(BackendServer.lastRequest("sign/get_status"));
        // NOT_COLLECT: signed in today, the reward not yet collected.
        assertEquals(View.VISIBLE, red.getVisibility());
    }

    private MainActivity openHome() throws InterruptedException {
        BackendServer.clearRequests();
        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        // Waits until the free-course list shows two items, so the home has finished its first
        // load before the caller checks the recorded requests.
        AppStartTest.waitForItems(main, R.id.freeRV, 2);
        return main;
    }
}
