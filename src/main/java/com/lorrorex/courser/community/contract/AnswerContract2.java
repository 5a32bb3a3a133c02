/*
 * Declares the model, view and presenter roles for the answer list. A presenter implementation
 * drives a Model whose loads report back through Callback, then pushes results to a View2 that
 * shows, appends or hides answer lists and accepted-answer lists. The Presenter's default methods
 * hold no logic of their own. Each forwards its argument unchanged to one of the abstract actions
 * declared here, so an implementation supplies only those actions and the defaults follow them.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.AcceptAnswerList;
import com.lorrorex.courser.bean.community.AnswerList;
import com.lorrorex.courser.bean.community.CommunityReportResult;

/**
 * @file 答案列表 Contract
 */
public interface AnswerContract2 {
    interface Model extends BaseMarker {
        /**
         * Returns nothing; the AnswerList reaches the caller only through the callback.
         */
        void loadAnswers(int type, int target, int titleId, Callback<AnswerList> callback);

        void acceptAnswer(int type, int target, Callback<AcceptAnswerList> callback);

        void reportAnswer(String answerId, Callback<CommunityReportResult> callback);
    }

    interface View2 extends Tagged {

        void showLoading();

        void showError(String errorMsg);

        void showMessage(String message);

        void hideLoading();

        void showAnswers(AnswerList result);

        void showAcceptedAnswers(AcceptAnswerList result);

        void appendAnswers(AnswerList result);

        void appendAcceptedAnswers(AcceptAnswerList result);

        void hideAnswers(AnswerList result);

        void hideAcceptedAnswers(AcceptAnswerList result);
    }

    interface Presenter extends Loadable {

        void refreshAnswers();

        void loadMoreAnswers(int target);

        void cancelAnswers();

        void acceptAnswer(int target);

        void reportAnswer(String answerId);

        /**
         * The first page of the user's answers in a subject (acceptAnswer).
         */
        default void loadAnswers(int subjectId) {
            // subjectId goes through unchanged as acceptAnswer's target, so whatever the
            // implementing presenter's acceptAnswer does is what this call does.
            acceptAnswer(subjectId);
        }

        /**
         * The first page of the user's accepted answers (refreshAnswers).
         */
        default void loadAcceptedAnswers() {
            refreshAnswers();
        }

        /**
         * The next page of accepted answers (cancelAnswers).
         */
        default void loadMoreAcceptedAnswers() {
            cancelAnswers();
        }

        /**
         * Deletes an answer (reportAnswer).
         */
        default void deleteAnswer(String answerId) {
            // Pure delegation: answerId is passed as is, with no null or empty check at this
            // level.
            reportAnswer(answerId);
        }
    }
}
