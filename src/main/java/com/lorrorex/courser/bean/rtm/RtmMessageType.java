/*
 * Names the real-time message types, each holding a wire string identical to its constant name.
 * parse turns an incoming string into a constant and returns null for null, empty or unknown
 * input. getCurrentMessageType maps a constant back to its string for only seven of the types and
 * returns null for the rest.
 */
package com.lorrorex.courser.bean.rtm;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public enum RtmMessageType {
    //----------------主动接收信息

    /**
     * ⻆角⾊色开麦
     */
    MICROPHONE_START("MICROPHONE_START"),
    /**
     * ⻆色开⻨邀请回复
     */
    MICROPHONE_AGREE("MICROPHONE_AGREE"),

    /**
     * (单练)⻆角⾊色结束推流回复
     */
    MICROPHONE_END("MICROPHONE_END"),

    /**
     * ⻆色结束全⻨
     */
    MICROPHONE_END_ALL("MICROPHONE_END_ALL"),

    /**
     * 角色确认答题
     */
    MICROPHONE_SINGLE_AGREE("MICROPHONE_SINGLE_AGREE"),


    /**
     * 角色已选定答题
     */
    PROBLEM_START("PROBLEM_START"),

    /**
     * 老师结束答题
     */
    PROBLEM_END("PROBLEM_END"),

    /**
     * 角色取消答题
     */
    MICROPHONE_SINGLE_CANCEL("MICROPHONE_SINGLE_CANCEL"),



    /**
     * 老师拒绝连麦
     */
    MICROPHONE_APP_REJECT("MICROPHONE_APP_REJECT"),

    /**
     * 老师同意连麦
     */
    MICROPHONE_APP_AGREE("MICROPHONE_APP_AGREE"),

    /**
     * 挂断连麦
     */
    MICROPHONE_HANGUP("MICROPHONE_HANGUP"),


    //---------------主动发出消息
    /**
     * 授权连麦
     */
    SETTING_VIDEO_SWITCH("SETTING_VIDEO_SWITCH"),

    /**
     * (单练)⻆色邀请开麦
     */
    MICROPHONE_HANDUP("MICROPHONE_HANDUP"),

    /**
     * ⻆色切换屏幕
     */
    MICROPHONE_CHANGE("MICROPHONE_CHANGE"),

    /**
     * (单练)⻆色邀请挂断 | 老师结束连麦
     */
    MICROPHONE_CANCEL_HANDUP("MICROPHONE_CANCEL_HANDUP"),

    /**
     * (单练)⻆色切换屏幕
     */
    SWITCH_CHANNEL("SWITCH_CHANNEL"),
    /**
     * These three have no javadoc, but their strings still equal their names and parse handles
     * each of them.
     */
    START_TEST_PAPER("START_TEST_PAPER"),
    END_TEST_PAPER("END_TEST_PAPER"),
    EMPTY_SEI("EMPTY_SEI")
    ;


    /**
     * Assigned only in the constructor. For every constant here it equals name(), so value() and
     * name() currently give the same text.
     */
    private String value;

    RtmMessageType(String value) {
        this.value = value;
    }

    public String value(){
        return value;
    }

    /**
     * Exact, case-sensitive match: "MICROPHONE_START" gives MICROPHONE_START, while
     * "microphone_start" gives null. Every constant has a case, so parse(t.value()) returns t for
     * each one. A new constant needs its own case added here, or it will parse to null.
     */
    @Nullable
    public static RtmMessageType parse(String messageType) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the string switch,
        // which would throw on null.
        if (TextUtils.isEmpty(messageType)) {
            return null;
        }
        switch (messageType) {
            case "MICROPHONE_START":
                return MICROPHONE_START;
            case "MICROPHONE_AGREE":
                return MICROPHONE_AGREE;
            case "MICROPHONE_END":
                return MICROPHONE_END;
            case "MICROPHONE_END_ALL":
                return MICROPHONE_END_ALL;

            case "MICROPHONE_SINGLE_AGREE":
                return MICROPHONE_SINGLE_AGREE;
            case "PROBLEM_START":
                return PROBLEM_START;
            case "PROBLEM_END":
                return PROBLEM_END;
            case "MICROPHONE_SINGLE_CANCEL":
                return MICROPHONE_SINGLE_CANCEL;


            case "MICROPHONE_APP_REJECT":
                return MICROPHONE_APP_REJECT;
            case "MICROPHONE_APP_AGREE":
                return MICROPHONE_APP_AGREE;
            case "MICROPHONE_HANGUP":
                return MICROPHONE_HANGUP;


            case "SETTING_VIDEO_SWITCH":
                return SETTING_VIDEO_SWITCH;
            case "MICROPHONE_HANDUP":
                return MICROPHONE_HANDUP;
            case "MICROPHONE_CHANGE":
                return MICROPHONE_CHANGE;
            case "MICROPHONE_CANCEL_HANDUP":
                return MICROPHONE_CANCEL_HANDUP;
            case "SWITCH_CHANNEL":
                return SWITCH_CHANNEL;
            case "START_TEST_PAPER":
                return START_TEST_PAPER;
            case "END_TEST_PAPER":
                return END_TEST_PAPER;
            case "EMPTY_SEI":
                return EMPTY_SEI;
            default:
                return null;
        }
    }

    /**
     * Example: MICROPHONE_CHANGE gives "MICROPHONE_CHANGE", but PROBLEM_START has no case and
     * yields null. A null argument throws NullPointerException at the switch.
     */
    public static String getCurrentMessageType(RtmMessageType type) {
        switch (type) {
            case MICROPHONE_HANDUP:
                return MICROPHONE_HANDUP.value();
            case MICROPHONE_CHANGE:
                return MICROPHONE_CHANGE.value();
            case MICROPHONE_HANGUP:
                return MICROPHONE_HANGUP.value();
            case MICROPHONE_APP_AGREE:
                return MICROPHONE_APP_AGREE.value();
            case MICROPHONE_APP_REJECT:
                return MICROPHONE_APP_REJECT.value();
            case MICROPHONE_CANCEL_HANDUP:
                return MICROPHONE_CANCEL_HANDUP.value();
            case SETTING_VIDEO_SWITCH:
                return SETTING_VIDEO_SWITCH.value();
        }
        // Reached by every type that has no case above.
        return null;
    }
}
