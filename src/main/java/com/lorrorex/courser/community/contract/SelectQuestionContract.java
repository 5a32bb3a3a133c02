/*
 * Declares the selected-question list roles. The Model loads a SelectQuestionResult by three int
 * ids through a Callback. View2 shows, appends or adds more results, shows the chosen subject,
 * grade, difficulty and keyword, and shows an empty state. The Presenter's four setters are the
 * only abstract actions declared here. Its four default methods each forward their argument
 * unchanged to one setter, so that setter's implementation also defines the default.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.SelectQuestionResult;

public interface SelectQuestionContract {
    interface Model extends BaseMarker {
        void loadSelectQuestions(int topicId, int subjectId, int titleId, Callback<SelectQuestionResult> callback);
    }

    interface View2 extends Tagged {
        void showSelectQuestions(SelectQuestionResult result);

        void appendSelectQuestions(SelectQuestionResult result);

        void showMoreSelectQuestions(SelectQuestionResult result);

        void showSubjectName(String name);

        void showGradeName(String name);

        void showDifficultyName(String name);

        void showKeyword(String keyword);

        void showEmpty();

    }

    interface Presenter extends Loadable {
        void setSubject(String subject);

        void setGrade(int gradeLevel);

        void setKeyword(String keyword);

        void setDifficulty(int difficulty);

        /**
         * The first page of the user's questions in a subject (setGrade).
         */
        default void loadQuestions(int subjectId) {
            // The int passes straight into setGrade's gradeLevel parameter.
            setGrade(subjectId);
        }

        /**
         * The next page (setDifficulty).
         */
        default void loadMoreQuestions(int subjectId) {
            // Same forwarding: the id becomes setDifficulty's difficulty value unchanged.
            setDifficulty(subjectId);
        }

        /**
         * Deletes a question (setSubject).
         */
        default void deleteQuestion(String questionId) {
            // questionId is handed to setSubject as the subject string, with no conversion.
            setSubject(questionId);
        }

        /**
         * Withdraws the user's want-ask on a question (setKeyword).
         */
        default void cancelWantAsk(String questionId) {
            setKeyword(questionId);
        }
    }
}
