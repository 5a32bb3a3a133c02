/*
 * Declares the startup screen roles: the view only reports tracking events, the presenter runs the
 * splash steps, and the model fetches common config, the splash ad, a default splash ad and a live
 * reminder. Common config uses a login-check callback, while the other three requests use the
 * plain Callback.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.splash.CommonConfigData;
import com.lorrorex.courser.bean.main.splash.LiveRemindConfigData;
import com.lorrorex.courser.bean.main.splash.SplashAdData;

/**
 * 启动动画的契约
 */
public interface SplashContract {
    /**
     * Splash相关View
     */
    interface SplashView {
        /**
         * 上报事件
         */
        void trackEvent(String clickEvent, String action);
    }

    /**
     * splash的Presenter
     */
    interface SplashPresenter {
        /**
         * 逻辑入口，加载splash信息以及相关的信息
         */
        void loadSplash();

        /**
         * 拿广告
         */
        void checkAd();

        /**
         * 开始倒计时
         */
        void startCountdown();

        /**
         * 跳过广告
         */
        void skipSplash();
    }

    /**
     * 配置的model
     */
    interface SplashModel {
        /**
         * 请求公共配置信息
         */
        void requestCommonConfig(int direction, LoginCheckCallback<CommonConfigData> callback);

        /**
         * 请求开屏广告信息
         */
        void requestSplashAd(int direction, Callback<SplashAdData> callback);

        /**
         * 请求默认
         */
        void requestDefaultSplashAd(Callback<SplashAdData> callback);

        /**
         * Keyed by a room id string, unlike the other requests, which take a direction int or
         * nothing.
         */
        void requestLiveRemind(String roomId, Callback<LiveRemindConfigData> callback);
    }
}
