/*
 * Declares an annotation that marks String parameters and fields holding a message type, and holds
 * the type strings themselves as implicitly static constants. Most message classes pass one fixed
 * constant to the LXMessage constructor, for example TYPE_TEXT from LXTextMessage.
 * LXTestPaperMessage instead takes the string from its caller.
 */
package com.lorrorex.im.msg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention keeps the annotation in compiled classes but makes it unreadable through
 * reflection at runtime, so it checks nothing while the code runs.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MsgType {

    String TYPE_TEXT = "text";
    String TYPE_IMAGE = "image";
    String TYPE_QUOTED = "quoted";
    String TYPE_PRODUCT = "product";
    String TYPE_GIF = "gif";
    @Deprecated
    String TYPE_GIFT = "gift";
    String TYPE_PRAISE = "praise";
    String TYPE_MSG_BOX = "MsgBox";
    String TYPE_QUIT_CHAT_ROOM = "LeaveChatRoom";
    String TYPE_JOIN_CHAT_ROOM = "JoinChatRoom";
    String TYPE_APP_H5_USER_JOIN = "APP_H5_USER_JOIN";
    /**
     * Used by LXRelieveOneMessage, whose payload is a list of users. TYPE_RELIEVE_ALL and
     * TYPE_RELIEVE_CLASSROOM below are used by their matching message classes.
     */
    String TYPE_RELIEVE_ONE = "RELIEVE_USER";
    String TYPE_RELIEVE_ALL = "RELIEVE_ALL";
    String TYPE_FORBIDDEN_ONE = "FORBIDDEN_USER";
    String TYPE_FORBIDDEN_ALL = "FORBIDDEN_ALL";
    String TYPE_RELIEVE_CLASSROOM = "RELIEVE_CLASSROOM";
    String TYPE_FORBIDDEN_CLASSROOM = "FORBIDDEN_CLASSROOM";
    String TYPE_RED_ENVELOPE = "RedEvelopes";
    String TYPE_RED_ENVELOPE_END = "CloseRedEvelopes";
    String START_TEST_PAPER = "START_TEST_PAPER";
    String END_TEST_PAPER = "END_TEST_PAPER";
    String STOP_TEST_PAPER = "STOP_TEST_PAPER";
    String TYPE_PROBLEM_START = "PROBLEM_START";
    String TYPE_PROBLEM_END = "PROBLEM_END";
    String TYPE_SYSTEM_TIPS = "SystemTips";

    /**
     * 课堂排行--打卡的消息
     */
    String TYPE_RANKING_SIGN = "SIGN_RANK_LIST";
    /**
     * 课堂排行--答题卡的消息
     */
    String TYPE_RANKING_ANSWER_CARD = "ANSWER_CARD_RANK_LIST";

    String CHANGE_LIVE_CONF_THIRD = "CHANGE_LIVE_CONF_THIRD";
}
