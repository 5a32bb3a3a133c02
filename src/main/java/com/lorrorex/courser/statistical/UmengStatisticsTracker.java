/*
 * Adapts the tracker contract to the Umeng MobclickAgent SDK. Lifecycle and page calls are
 * forwarded, events need a stored context, and flush, onEventWithParams and reportError do
 * nothing.
 */
package com.lorrorex.courser.statistical;

import android.app.Activity;
import android.content.Context;

import com.lorrorex.base.api.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengStatisticsTracker implements StatisticsTracker {
    /**
     * Holds the context from init, then the latest Activity passed to onResume; events are dropped
     * while it is null.
     */
    private Context context;

    @Override
    public void flush() {

    }

    @Override
    public void onResume(Activity context) {
        this.context = context;
        MobclickAgent.onResume(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Automatic activity duration tracking is turned off, so page statistics come from
        // onPageStart and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(AppConfig.logEnabled);
    }

    @Override
    public void onEventWithParams(String eventId, String label, Map<?, ?> params) {

    }

    @Override
    public void reportError(Throwable throwable) {

    }

    @Override
    public void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onEvent(String eventId) {
        if (context != null) {
            MobclickAgent.onEvent(context,eventId);
        }
    }

    @Override
    public void onEventWithLabel(String eventId, String label) {
        if (context != null) {
            MobclickAgent.onEvent(context,eventId, label);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
