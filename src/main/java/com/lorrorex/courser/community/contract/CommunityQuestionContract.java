/*
 * Two request sets serve the lists: QuestionRepository pages unanswered questions by page and
 * pageSize, and QuestionListModel pages selected ones by sortType and pageIndex; both also carry
 * want-ask, report and delete. QuestionListContract and CommunityQuestionView hold only defaults,
 * and each chain ends in an empty method, so a call that nothing overrides does nothing and
 * reports no error. Forwarding runs one way only: calling a form below the one a class overrides
 * reaches the empty end instead.
 */
package com.lorrorex.courser.community.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.NewSelectQuestionResult;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;

import java.util.List;

/**
 * 问题列表契约: the question lists of a subject or topic, with report, delete, collect and
 * want-ask on a question.
 * <p>
 * The presenters and the views of these lists name the same callbacks in different forms. Each
 * form the presenters call is a default that hands on to the form the views implement, so the
 * first form a view overrides is the one that runs.
 */
public interface CommunityQuestionContract {

    /**
     * Requests of the unanswered-question list (WantAskPresenter).
     */
    interface QuestionRepository {
        /**
         * The implemented request; loadQuestions is only its other name.
         */
        void loadUnansweredQuestions(int subjectId, int page, int pageSize, Callback<NewSelectQuestionResult> callback);

        default void loadQuestions(int subjectId, int page, int pageSize, Callback<NewSelectQuestionResult> callback) {
            loadUnansweredQuestions(subjectId, page, pageSize, callback);
        }

        void wantAsk(String questionId, int type, Callback<WantAskResult> callback);

        void reportQuestion(String questionId, int reason, Callback<CommunityReportResult> callback);

        void deleteQuestion(String questionId, Callback<CommunityReportResult> callback);

        /**
         * The form QuestionPresenter2 calls for deleting a question.
         */
        default void collectQuestion(String questionId, Callback<CommunityReportResult> callback) {
            deleteQuestion(questionId, callback);
        }
    }

    /**
     * Adds no members; it is QuestionRepository under the contract's usual name.
     */
    interface Model extends QuestionRepository {
    }

    /**
     * Requests of the selected-question list (CommunityDataSource).
     */
    interface QuestionListModel {
        /**
         * Unlike the repository's loadQuestions, this takes a sortType and returns a
         * SelectQuestionResult.
         */
        void getSelectQuestions(int subjectId, int sortType, int pageIndex, int pageSize, Callback<SelectQuestionResult> callback);

        void getWantAsk(String questionId, int wantFlag, Callback<WantAskResult> callback);

        void getCommunityReport(String questionId, int reason, Callback<CommunityReportResult> callback);

        /**
         * Deletes the question.
         */
        void getReportDetail(String questionId, Callback<CommunityReportResult> callback);
    }

    /**
     * The list presenters: QuestionPresenter2 (refresh/loadMore/report/collect/submitWantAsk) and
     * QuestionListPresenter (loadFirstPage/loadNextPage/reportContent/deleteContent/sendWantAsk).
     */
    interface QuestionListContract {
        /**
         * The chain runs loadQuestions, then loadFirstPage, then refreshQuestions. A presenter
         * overriding loadFirstPage serves loadQuestions too, but a call to refreshQuestions on it
         * does nothing unless it overrides that as well.
         */
        default void loadFirstPage(int subjectId, int sortType) {
            refreshQuestions(subjectId, sortType);
        }

        default void refreshQuestions(int subjectId, int sortType) {
        }

        default void loadNextPage(int subjectId, int sortType) {
            // The next-page chain ends at loadMoreQuestions.
            loadMoreQuestions(subjectId, sortType);
        }

        default void loadMoreQuestions(int subjectId, int sortType) {
        }

        default void reportContent(String questionId, int reason) {
            // reportContent hands on to reportQuestion, the end of the report chain.
            reportQuestion(questionId, reason);
        }

        default void reportQuestion(String questionId, int reason) {
        }

        default void loadQuestions(int subjectId, int sortType) {
            loadFirstPage(subjectId, sortType);
        }

        default void deleteQuestion(String questionId) {
            // Delete runs deleteQuestion, then deleteContent, then collectQuestion. The last is
            // the end of the chain, so a presenter implements delete under that name.
            deleteContent(questionId);
        }

        default void deleteContent(String questionId) {
            collectQuestion(questionId);
        }

        /**
         * Deletes the question (QuestionPresenter2's form).
         */
        default void collectQuestion(String questionId) {
        }

        default void wantAsk(String questionId, int wantFlag) {
            // Want-ask runs wantAsk, then sendWantAsk, then submitWantAsk, which is the end of the
            // chain.
            sendWantAsk(questionId, wantFlag);
        }

        default void sendWantAsk(String questionId, int wantFlag) {
            submitWantAsk(questionId, wantFlag);
        }

        default void submitWantAsk(String questionId, int wantFlag) {
        }

        default void destroy() {
            // Teardown runs destroy, then detach, then release. A presenter overriding detach is
            // reached by destroy but not by a direct call to release.
            detach();
        }

        default void detach() {
            release();
        }

        default void release() {
        }
    }

    interface CommunityQuestionView {
        // first page
        default void showQuestions(List<SelectQuestionListBean> list, boolean hasMore) {
            // Runs showQuestions, onQuestionsRefreshed, onQuestionListLoaded, then
            // onFirstPageLoaded; a view overriding onQuestionListLoaded catches the first three.
            onQuestionsRefreshed(list, hasMore);
        }

        default void onQuestionsRefreshed(List<SelectQuestionListBean> list, boolean hasMore) {
            onQuestionListLoaded(list, hasMore);
        }

        default void onQuestionListLoaded(List<SelectQuestionListBean> list, boolean hasMore) {
            onFirstPageLoaded(list, hasMore);
        }

        default void onFirstPageLoaded(List<SelectQuestionListBean> list, boolean hasMore) {
        }

        // next page
        default void appendQuestions(List<SelectQuestionListBean> list, boolean hasMore) {
            // Runs appendQuestions, onMoreQuestionsLoaded, then onNextPageLoaded, and never joins
            // the first-page chain.
            onMoreQuestionsLoaded(list, hasMore);
        }

        default void onMoreQuestionsLoaded(List<SelectQuestionListBean> list, boolean hasMore) {
            onNextPageLoaded(list, hasMore);
        }

        default void onNextPageLoaded(List<SelectQuestionListBean> list, boolean hasMore) {
        }

        // no question at all
        default void showEmpty() {
            // Runs down to onEmptyData, which is separate from onNoMoreData: this chain means the
            // list has no question at all, not that paging has ended.
            onNoQuestions();
        }

        default void onNoQuestions() {
            onQuestionListEmpty();
        }

        default void onQuestionListEmpty() {
            onEmptyData();
        }

        default void onEmptyData() {
        }

        // no further page
        default void showNoMoreQuestions() {
            showNoMore();
        }

        default void showNoMore() {
            onNoMoreQuestions();
        }

        default void onNoMoreQuestions() {
            onNoMoreData();
        }

        default void onNoMoreData() {
        }

        // a page failed
        default void showMessage(String message) {
            // Runs showMessage, showError, onLoadQuestionsFailed, onQuestionListError, then
            // onLoadFailed.
            showError(message);
        }

        default void showError(String message) {
            onLoadQuestionsFailed(message);
        }

        default void onLoadQuestionsFailed(String message) {
            onQuestionListError(message);
        }

        default void onQuestionListError(String message) {
            onLoadFailed(message);
        }

        default void onLoadFailed(String message) {
        }

        default void onLoadMoreFailed(String message) {
            // A next-page failure joins the first-page failure chain at onLoadQuestionsFailed, so
            // both reach onLoadFailed unless a view overrides onLoadMoreFailed itself.
            onLoadQuestionsFailed(message);
        }

        // report
        default void showReportSuccess() {
            onReportSuccess();
        }

        default void onReportSuccess() {
        }

        default void showReportError(String message) {
            onReportFailed(message);
        }

        default void onReportFailed(String message) {
            onReportError(message);
        }

        default void onReportError(String message) {
            // Report errors end in showErrorMessage, delete errors in showFailureMessage and
            // want-ask errors in showHintMessage. These are three separate ends, so a view that
            // shows all three must override each one.
            showErrorMessage(message);
        }

        default void showErrorMessage(String message) {
        }

        // delete
        default void showDeleteSuccess(String questionId) {
            onDeleteSuccess(questionId);
        }

        default void onDeleteSuccess(String questionId) {
            onContentDeleted(questionId);
        }

        default void onContentDeleted(String questionId) {
        }

        default void showDeleteError(String message) {
            onDeleteError(message);
        }

        default void onDeleteError(String message) {
            showFailureMessage(message);
        }

        default void showFailureMessage(String message) {
        }

        // delete, as QuestionPresenter2 names it
        default void showCollectSuccess(String questionId) {
            // QuestionPresenter2's collect callbacks are deletes here: they join the delete chains
            // at the top, so they reach onContentDeleted and showFailureMessage.
            showDeleteSuccess(questionId);
        }

        default void showCollectError(String message) {
            showDeleteError(message);
        }

        // want ask
        default void showWantAskSuccess(String questionId) {
            // Success carries the question id; failure carries only the message.
            onWantAskSuccess(questionId);
        }

        default void onWantAskSuccess(String questionId) {
        }

        default void showWantAskError(String message) {
            onWantAskFailed(message);
        }

        default void onWantAskFailed(String message) {
            onWantAskError(message);
        }

        default void onWantAskError(String message) {
            showHintMessage(message);
        }

        default void showHintMessage(String message) {
        }
    }
}
