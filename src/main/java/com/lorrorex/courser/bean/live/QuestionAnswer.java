package com.lorrorex.courser.bean.live;

/**
 * 观众答题 (CmdMsgName.NAME_QUESTION_ANSWER) 的答案, handed to QuestionAnswerListener.
 */
public class QuestionAnswer {
}
