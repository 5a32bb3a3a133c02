/*
 * Shared helpers for the tests of the my pages. login is called from setUp before any screen
 * starts, so every screen finds a signed-in session and an empty request log. start uses opened to
 * run an Opener against the application context, checks that the intended activity was asked for,
 * and builds that activity from the same intent. waitFor and layout move the main looper on, so
 * that answers from the backend thread and list bindings become visible. toastText reads the text
 * from the app's custom toast layout.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * What the tests of the my pages share: the login the app keeps after the backend's login answer,
 * the start of a screen from the intent the app's navigator sent, and the wait for an answer.
 */
public final class MyPages {

    /**
     * Matches ActivityNavigator's open methods by method reference, or a lambda that starts an
     * explicit intent with FLAG_ACTIVITY_NEW_TASK.
     */
    public interface Opener {
        void open(Context context);
    }

    private MyPages() {
    }

    /**
     * A user who agreed at the first start (SplashActivity then starts the statistics tracker that
     * the screens log their events to) and logged in as LoginRequest does, with the user of the
     * backend stand-in's login answer.
     */
    public static void login() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        SharedPrefUtil.putValue(app, "is_first_start", false);
        // The tracker must be started here because no SplashActivity runs in these tests.
        app.initStatisticsTracker();
        // The user is read from the same JSON file under BackendServer.DATA_DIR that answers the
        // mobile login, so the session and the screens see one user.
        String json = new String(Files.readAllBytes(Paths.get(BackendServer.DATA_DIR,
                "applogin/appmem/v1/login/mobile_with_code.json")), StandardCharsets.UTF_8);
        LoginData data = new Gson().fromJson(json, LoginData.class);
        // Only rpbd, the user part of the login answer, is stored in the session.
        Session.initInstance().saveUserInfo(data.rpbd);
        // Each test reads only the requests its own screen sent.
        BackendServer.clearRequests();
    }

    /** The intent that the opener started from the application context. */
    public static Intent opened(Opener opener) {
        Context app = RuntimeEnvironment.getApplication();
        opener.open(app);
        // The intent is removed from the shadow's queue, so later checks of started activities see
        // only what the screen itself starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Starts the activity that the opener asks for, as the system would. */
    public static <T extends Activity> T start(Class<T> cls, Opener opener) {
        Intent intent = opened(opener);
        // Class names are compared, so a navigator that opens another screen fails with both names
        // in the message.
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        // setup runs the activity through create, start, postCreate, resume and visible, so its
        // first requests have already been sent when it returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // A 10000 ms deadline, polled every 10 ms, allows roughly 1000 rounds before the test
        // fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Posted main-thread work, such as the handling of a backend answer, runs before the
            // condition is checked, so the condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Reached only after the deadline passes; the message names what was awaited.
        fail("timed out waiting for " + what);
    }

    /** The text of the last toast that ToastManager showed, or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from toast_tip_text in the custom view, so a toast with no view, or no
        // toast at all, yields null.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.toast_tip_text);
        return text.getText().toString();
    }

    /** Lays out the screen so lists bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 size gives every test the same screen. Measuring and laying out is
        // what makes RecyclerView create and bind its row children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs the work posted during layout, such as binding, before the test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
