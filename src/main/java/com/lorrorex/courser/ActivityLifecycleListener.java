/*
 * Follows every activity of the app through lifecycle callbacks. It records the latest created or
 * resumed activity as current and counts started activities for foreground checks. It passes
 * resume and pause on to the statistics tracker when one is available.
 */
package com.lorrorex.courser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorrorex.courser.statistical.StatisticsTracker;

/**
 * 页面生命周期监听: 记录当前页面, 并把页面的显示和离开交给统计.
 * The tracker exists only after the first start is over, so statistics are skipped before that.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on start and down on stop, so it counts the activities that are between the two.
     */
    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CourserApplication.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current activity is set again on resume, so returning to an earlier activity makes
        // it current once more.
        CourserApplication.setCurrentActivity(activity);
        StatisticsTracker tracker = CourserApplication.getStatisticsTracker();
        if (tracker != null) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticsTracker tracker = CourserApplication.getStatisticsTracker();
        if (tracker != null) {
            tracker.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 应用是否在前台(至少有一个页面处于 started 状态).
     */
    public boolean isForeground() {
        // When switching pages, the next activity starts before the previous one stops, so the
        // count stays above zero and the app still counts as foreground.
        return startedCount > 0;
    }
}
