/*
 * Holds static helpers shared by the screen tests, which drive Robolectric's application and main
 * looper. startNext takes an intent the app passed to startActivity, builds that activity through
 * an ActivityController and records the controller in STARTED. closeAll later walks that list to
 * destroy them, so every test that calls startNext needs closeAll in its teardown. waitFor is the
 * one polling loop: startNext, nextStartedWaiting and waitForRequest all feed conditions into it
 * and share its 10 s default.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the product, cart and pay tests share: logging in as the backend stand-in's login answer
 * does, taking the activity the app started, and running the main looper until a screen shows
 * the backend's answer.
 */
public final class P7Screens {

    /**
     * Controllers of every activity built by startNext since the last closeAll, in start order.
     * The list is static, so it outlives a test until closeAll clears it.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private P7Screens() {
    }

    /**
     * Destroys the activities the test started, as the system does after finish(): they leave
     * EventBus, which lives on from one test to the next.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) {
            // An activity that is already destroyed is skipped, so it is not taken through pause,
            // stop and destroy a second time.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Logs in the way LoginRequest does: the stand-in's login user saved in the Session. */
    public static void logIn() {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
    }

    /** The next activity the app asks to start (from any context, waiting up to 10 s), built and set up. */
    public static <T extends Activity> T startNext(Class<T> expected) throws Exception {
        // A one-element array lets the anonymous Callable hand the intent it found back out,
        // because a captured local variable must be effectively final.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns from the application's
                // queue, so each start is seen only once. After a timeout the last poll has left
                // null, which the assertNotNull below reports.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Intent intent = started[0];
        assertNotNull("no activity was started", intent);
        if (intent.getComponent() == null) {
            // an implicit intent (a payment's callback scheme): the manifest's intent filters pick the activity
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity takes " + intent, info);
            // Setting the resolved class makes the intent explicit, so the class-name check and
            // buildActivity below treat implicit and explicit starts alike.
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The intent has already been taken from the queue, so if the app started a different
        // screen first, the test fails here instead of waiting for the expected one.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        // The controller is recorded before setup runs create, start, postCreate, resume and
        // visible, so closeAll can still destroy it if setup or a later assertion throws.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /**
     * Taps a view as a user does, a while after any earlier tap: ClickUtils ignores a second tap
     * on the same id within its interval, and its clock (SystemClock) starts again in each test.
     */
    public static void tap(View view) {
        ClickUtils.preventRepeatedClick(View.NO_ID);
        view.performClick();
    }

    /** The next intent the host activity starts, waiting up to 10 s for it, or null. */
    public static Intent nextStartedWaiting(final Activity host) throws Exception {
        // Unlike startNext, this polls the host activity's own queue of started intents, which
        // holds only what that activity launched, and it neither resolves nor builds the target.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(host).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** The view showing exactly this text inside root (depth first), or null. */
    public static View findText(View root, String text) {
        // The whole text is compared, so a partial match does not count. A Button extends
        // TextView, so a button's label matches too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in index order and the first hit wins, so when two views show
            // the same text, the one earlier in the tree is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button of the dialog shown last that shows this text. */
    public static void tapInLatestDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", button);
        button.performClick();
    }

    /** Keeps the payment results the app posts (OnPayResponseEvent) while registered on EventBus. */
    public static class PayResults {
        public final List<com.lorrorex.courser.eventbus.pay.OnPayResponseEvent> events = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.lorrorex.courser.eventbus.pay.OnPayResponseEvent event) {
            events.add(event);
        }

        /**
         * Returns this so a test can create and register the collector in one field initializer.
         * EventBus throws if the same object is registered twice, so each instance is registered
         * only once.
         */
        public PayResults register() {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            return this;
        }

        public void unregister() {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /** The intent the host activity started last, or null. */
    public static Intent nextStarted(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (or 10 s pass); returns whether it held. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 10000);
    }

    /** Runs the main looper until the condition holds or the time (ms) passes. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            // idle runs every task already due on the main looper, so callbacks posted there have
            // run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return true;
            // With millis of zero or less the loop never runs, and false is returned without
            // calling the condition.
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper until the backend has received a request for the path. */
    public static boolean waitForRequest(final String path) throws Exception {
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any request ever recorded for the path counts, including one from before the
                // wait began. That is why PayActivityTest clears the server's record before each
                // test.
                return BackendServer.lastRequest(path) != null;
            }
        });
    }
}
