/*
 * Base activity for the app: it hands BaseActivity the CourserApplication instance and gives
 * subclasses shortcuts to the RTC engine, RtcConfig, RtcUserStatList and callback removal. All of
 * these are held by that one application object, so every subclass shares the same RTC state.
 */
package com.lorrorex.courser.common.base;

import android.os.Bundle;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.threescreen.rtc.RtcCallback;
import com.lorrorex.courser.threescreen.rtc.RtcConfig;
import com.lorrorex.courser.threescreen.rtc.RtcUserStatList;

import io.agora.rtc.RtcEngine;

public class AppActivity extends BaseActivity {

    @Override
    protected BaseApplication application() {
        return getCourserApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected RtcEngine getRtcEngine() {
        return getCourserApplication().getRtcEngine();
    }

    protected RtcConfig getRtcManager() {
        return getCourserApplication().getRtcConfig();
    }

    protected void removeRtcListener(RtcCallback cb) {
        getCourserApplication().removeRtcCallback(cb);
    }

    protected RtcUserStatList getRtcSession() {
        return getCourserApplication().getRtcUserStatList();
    }

    /**
     * Casts getApplication(), so a ClassCastException follows if the running Application is not a
     * CourserApplication. Every accessor above goes through this cast.
     */
    protected CourserApplication getCourserApplication() {
        return (CourserApplication) getApplication();
    }
}
