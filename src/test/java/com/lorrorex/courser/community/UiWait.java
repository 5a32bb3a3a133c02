/*
 * Polling helper for the community tests. until() advances the main looper in 20 ms steps and
 * re-checks the condition for up to ten seconds of wall-clock time. It gives the condition one
 * last check after a final idle.
 */
package com.lorrorex.courser.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds (the backend stand-in answers on OkHttp's threads
 * and the app's callbacks come back through the main looper), or a deadline passes.
 */
public final class UiWait {

    private UiWait() {
    }

    public static boolean until(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of real time, not looper time.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // a little clock time too, so that posted layout passes and frames run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // A short real sleep gives OkHttp's threads time to answer.
            Thread.sleep(10);
        }
        // A last idle and check means a callback posted right at the deadline still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return Boolean.TRUE.equals(condition.call());
    }
}
