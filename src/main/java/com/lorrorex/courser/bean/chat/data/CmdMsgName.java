/*
 * String constants naming the chat command messages: system tips, joining and leaving a room, the
 * message box, and starting, answering and stopping a question. NAME_SINGLECHAT's value is the
 * only one starting lowercase.
 */
package com.lorrorex.courser.bean.chat.data;

public class CmdMsgName {

    public static final String NAME_SYSTEM_TIPS = "SystemTips";         //系统消息
    public static final String NAME_JOIN_CHAT_ROOM = "JoinChatRoom";    //有观众加入教室
    public static final String NAME_LEAVE_CHAT_ROOM = "LeaveChatRoom";  //有观众离开教室
    public static final String NAME_SINGLECHAT = "messageBox";          //红花消息
    public static final String NAME_QUESTION_START = "QuestionStart";   //发起答题
    public static final String NAME_QUESTION_ANSWER = "QuestionAnswer"; //观众答题
    public static final String NAME_QUESTION_STOP = "QuestionStop";     //停止答题

}
