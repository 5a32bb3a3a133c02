/*
 * Extends Robolectric's runner to reset app-wide state before each test inside that test's
 * sandbox. beforeTest reaches the sandbox's bootstrapped classes through reflection, because those
 * copies, not the runner's own, are the ones the test sees. The steps before super.beforeTest are
 * in place before the application is created. Clearing the session and the recorded requests comes
 * afterwards, on the classes the test will use.
 */
package com.lorrorex.launch;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Runs a test in Robolectric with the backend stand-in started first: the app's ApiUrls fix their
 * addresses from AppConfig.baseUrl when CourserApplication first reads them, so the stand-in's
 * address must be set before Robolectric creates the application.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Counts tests started in this JVM; it is incremented before use, so the clock moves forward
     * by 1 hour for the first test and 3 hours for the third, and times kept in statics by earlier
     * tests lie in the past.
     */
    private static int testsStarted;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    static {
        // A thread's crash is reported, not the end of the whole test run: crash reporters that
        // the app starts hand on to this handler instead of ending the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName());
            e.printStackTrace();
        });
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The backend is started first so that its address is set when the application reads it
        // during super.beforeTest.
        sandbox.bootstrappedClass(BackendServer.class).getMethod("start").invoke(null);
        // This host has no native libraries for Fresco's SoLoader to find.
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        // A new process per test: the app's event bus holds no screens of earlier tests.
        Field bus = sandbox.bootstrappedClass(EventBus.class).getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static cleared, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        // ButterKnife turns its clicks back on from a main-looper task, which an earlier test's end
        // may have dropped.
        Field clicks = sandbox.bootstrappedClass(DebouncingOnClickListener.class).getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // The application is created in this call, so the steps above must stay before it.
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Each test starts as a fresh phone: no user logged in, no requests seen.
        Object session = sandbox.bootstrappedClass(Session.class).getMethod("initInstance").invoke(null);
        session.getClass().getMethod("clearUserInfo").invoke(session);
        sandbox.bootstrappedClass(BackendServer.class).getMethod("clearRequests").invoke(null);
        // Robolectric starts each test's clock anew, while the app's statics (tap guards that
        // compare times) live on: let an hour pass between tests, as it would on a phone.
        sandbox.bootstrappedClass(ShadowSystemClock.class).getMethod("advanceBy", Duration.class)
                .invoke(null, Duration.ofHours(++testsStarted));
    }
}
