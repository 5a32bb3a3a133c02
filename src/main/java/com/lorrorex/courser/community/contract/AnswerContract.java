/*
 * The presenter loads a question by its id through the Model, whose single Callback carries a
 * QuestionAndAnswerData, and reports the result to AnswerDetailView.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.QuestionAndAnswerData;

/**
 * 编辑回答契约: loads a question together with the user's answer to it, for editing the answer.
 */
public interface AnswerContract {

    interface Model {
        void getQuestionAndAnswers(String questionId, Callback<QuestionAndAnswerData> callback);
    }

    interface Presenter {
        void loadQuestion(String questionId);

        void release();

        /**
         * The answer screen's form of loadQuestion.
         */
        default void loadAnswerDetail(String questionId) {
            loadQuestion(questionId);
        }
    }

    interface AnswerDetailView {
        void onAnswerDataLoaded(QuestionAndAnswerData data);

        void onAnswerLoadError();

        /**
         * showQuestion and showLoadFailed forward to onAnswerDataLoaded and onAnswerLoadError, so
         * a view needs to implement only those two; overriding a forwarding form instead bypasses
         * the implemented one for callers of that form.
         */
        default void showQuestion(QuestionAndAnswerData data) {
            onAnswerDataLoaded(data);
        }

        default void showLoadFailed() {
            onAnswerLoadError();
        }
    }
}
