package com.lorrorex.courser.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * What the product, cart and pay tests share: logging in as the backend stand-in's login answer
 * does, taking the activity the app started, and running the main looper until a screen shows
 * the backend's answer.
 */
public final class P7Screens {

    private P7Screens() {
    }

    /** Logs in the way LoginRequest does: the stand-in's login user saved in the Session. */
    public static void logIn() {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
    }

    /** The activity the app asked to start last (from any context), built and set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    /** The intent the host activity started last, or null. */
    public static Intent nextStarted(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (or 10 s pass); returns whether it held. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper until the backend has received a request for the path. */
    public static boolean waitForRequest(final String path) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BackendServer.lastRequest(path) != null;
            }
        });
    }
}
