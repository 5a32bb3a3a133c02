package com.lorrorex.launch;

import com.facebook.soloader.SoLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Runs a test in Robolectric with the backend stand-in started first: the app's ApiUrls fix their
 * addresses from AppConfig.baseUrl when CourserApplication first reads them, so the stand-in's
 * address must be set before Robolectric creates the application.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(BackendServer.class).getMethod("start").invoke(null);
        // This host has no native libraries for Fresco's SoLoader to find.
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Each test starts as a fresh phone: no user logged in, no requests seen.
        Object session = sandbox.bootstrappedClass(Session.class).getMethod("initInstance").invoke(null);
        session.getClass().getMethod("clearUserInfo").invoke(session);
        sandbox.bootstrappedClass(BackendServer.class).getMethod("clearRequests").invoke(null);
    }
}
