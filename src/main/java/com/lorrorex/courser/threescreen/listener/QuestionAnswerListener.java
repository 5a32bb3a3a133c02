/*
 * Callback for a QuestionAnswer being given, or changed with a sync flag.
 */
package com.lorrorex.courser.threescreen.listener;

import com.lorrorex.courser.bean.live.QuestionAnswer;

public interface QuestionAnswerListener {

    void onAnswer(QuestionAnswer questionAnswer);

    void onAnswerChanged(QuestionAnswer questionAnswer, boolean sync);
}
