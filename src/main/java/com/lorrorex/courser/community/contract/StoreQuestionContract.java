/*
 * Declares the collected-question roles. The Model loads a StoreQuestionList by type and two int
 * ids through a Callback, and View2 shows a list, appends to it, shows a result list, or shows an
 * empty state. The Presenter's two default loaders forward their int unchanged to
 * removeStoreQuestion and addStoreQuestion respectively.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.community.StoreQuestionList;

/**
 * @file 收藏问题 Contract
 */
public interface StoreQuestionContract {
    interface Model extends BaseMarker {
        void loadStoreQuestions(int type, int deleteId, int titleId, Callback<StoreQuestionList> callback);
    }

    interface View2 extends Tagged {
        void showStoreQuestions(StoreQuestionList result);

        void appendStoreQuestions(StoreQuestionList result);

        void showStoreQuestionsResult(StoreQuestionList result);

        void showEmpty();
    }

    interface Presenter extends Loadable {
        void removeStoreQuestion(int title);

        void addStoreQuestion(int questionId);

        /**
         * The first page of the collected questions in a subject (removeStoreQuestion).
         */
        default void loadStoreQuestions(int subjectId) {
            removeStoreQuestion(subjectId);
        }

        /**
         * The next page (addStoreQuestion).
         */
        default void loadMoreStoreQuestions(int subjectId) {
            // Unless an implementation overrides this default, loadMoreStoreQuestions and
            // addStoreQuestion are the same call.
            addStoreQuestion(subjectId);
        }
    }
}
