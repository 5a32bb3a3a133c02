/*
 * Helpers the study center tests share. login puts a user into Session before a screen loads.
 * startNext turns the app's last recorded startActivity into a built activity. waitFor, count and
 * texts then poll that screen while the main looper runs. Screens fill in only as posted work
 * runs, so any assertion on a list or its texts belongs after a waitFor that idles the looper.
 */
package com.lorrorex.courser.studycenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the study center tests share: the logged-in student, the intent the app started and a
 * main-looper wait for the backend stand-in's answer.
 */
public final class StudyCenterTests {

    private StudyCenterTests() {
    }

    /** logs in as the backend stand-in's login answer does (leid 10001) */
    public static void login() {
        // Only leid, nick and grad are set; the rest of UserInfoDetail keeps its defaults.
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        user.grad = 12;
        Session.initInstance().saveUserInfo(user);
    }

    /** the activity the app asked to start last, built and set up */
    public static <T extends Activity> T startNext(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the start
        // after it, not the same one again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means nothing was started; comparing the component's class name catches a
        // start of some other activity.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + cls.getName() + " but got " + intent);
        }
        // Building with the app's own intent lets the activity read the extras the navigator put
        // in; setup runs it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** runs the main looper until the condition holds (10 s at most) */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 000 ms of wall time, so a condition that never holds costs the test
        // ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // idle runs every task already posted to the main looper, such as UI updates posted
            // once an answer arrives.
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as false instead of throwing on unboxing.
            if (Boolean.TRUE.equals(condition.call())) return true;
            // The 10 ms sleep lets work off the main thread progress between passes, so at most
            // about 1000 passes run before the deadline.
            Thread.sleep(10);
        }
        // One last idle and check after the deadline, so a result that landed during the final
        // sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return Boolean.TRUE.equals(condition.call());
    }

    /** the first request for a path since the server started, or null */
    public static RecordedRequest firstRequest(String path) {
        for (RecordedRequest sent : BackendServer.requests()) {
            // Requests are scanned in the order BackendServer.requests returns them, and the first
            // with a matching path wins.
            if (BackendServer.pathOf(sent).equals(path)) return sent;
        }
        return null;
    }

    /** the item count of a list, 0 when it has no adapter */
    public static int count(RecyclerView list) {
        // Returning 0 for a missing adapter lets a wait started before the adapter is set keep
        // polling instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** every text shown in the view tree, for assertions on what the screen shows */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // EditText and Button extend TextView, so their text is collected too; no visibility check
        // is made, so hidden views' text is included.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: a group's own text, if it is a TextView, comes before its children's.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
