/*
 * onCreate fills the two static fields that every static getter returns, so before onCreate runs,
 * all of them give null. getAppContext and getHandler are plain aliases of getContext and
 * getMainHandler.
 */
package com.lorrorex.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

/**
 * Application base: keeps the running instance for code that has no Context of its own, and a
 * Handler on the main thread. Subclasses set up their services in init(), called from their
 * onCreate.
 */
public class BaseApplication extends Application {
    /**
     * The application object itself, which is also its Context; never cleared once set.
     */
    private static BaseApplication instance;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets up the app's services; empty here.
     */
    public void init() {
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The application context, or null before the application was created.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Handler getMainHandler() {
        // null until onCreate has run.
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * Reports a named user action to the statistics service.
     */
    public void onEvent(String eventId) {
        // Passes this application as the Context for the statistics call.
        MobclickAgent.onEvent(this, eventId);
    }
}
