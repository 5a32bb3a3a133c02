/*
 * Puts the Robolectric app into the state a screen test needs. agreed marks the first-start
 * agreement as given and runs SplashActivity's SDK setup. loggedIn builds on agreed and saves the
 * user from a stored login answer into the Session. waitFor and settle pump the main looper while
 * real time passes, so answers produced on other threads get delivered.
 */
package com.lorrorex.courser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.main.view.SplashActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** Steps the user takes before a screen: the first-start agreement, a login, waiting for answers. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The user agreed at first start, and SplashActivity initialised the SDKs. */
    public static CourserApplication agreed() {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        SharedPrefUtil.putValue(app, "is_first_start", false);
        // The activity is only built, not created, so initSdks runs without the splash screen's
        // own start-up.
        Robolectric.buildActivity(SplashActivity.class).get().initSdks();
        return app;
    }

    /** Logs in with the user of the backend stand-in's phone-login answer, as LoginRequest does. */
    public static void loggedIn() throws Exception {
        agreed();
        String answer = new String(Files.readAllBytes(Paths.get(BackendServer.DATA_DIR,
                "applogin/appmem/v1/mobileAndPwdLoginEncrypt.json")), "UTF-8");
        LoginData data = new Gson().fromJson(answer, LoginData.class);
        // Only the answer's rpbd is saved as the user's data.
        Session.initInstance().saveUserInfo(data.rpbd);
    }

    /** The activity the app asked to start last. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock time bounds the wait, so work on other threads has real time to finish
        // between looper passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            // The short sleep gives other threads time before the next looper pass.
            Thread.sleep(10);
        }
        // Checks once more after the deadline, so a condition met during the last sleep still
        // counts.
        return condition.call();
    }

    /** Runs the main looper for the given time, so answers already on their way are shown. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Always runs for the full time, unlike waitFor, which returns as soon as its
            // condition holds.
            Thread.sleep(10);
        }
    }
}
