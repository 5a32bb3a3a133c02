/*
 * Reports an ad playback status under a key; build sets both the status and the inherited
 * eventKey.
 */
package com.lorrorex.courser.eventbus.player;

import com.lorrorex.base.event.EventBase;

/**
 * 广告播放之后的eventBus
 */

public class PlayADEvent extends EventBase {

    public PlayADStatus playADStatus;

    /**
     * The key comes second here, after the status, unlike the key-first builds in other events.
     */
    public static PlayADEvent build(PlayADStatus playADStatus, String key) {
        PlayADEvent event = new PlayADEvent();
        event.playADStatus = playADStatus;
        event.eventKey = key;
        return event;
    }

    /**
     * 广告状态
     */
    public enum PlayADStatus {
        play,//播放
        playErr,//异常
        playFinish,//结束
        playBack,//返回
        playLink,//跳转
        playFull//全屏

    }

}
