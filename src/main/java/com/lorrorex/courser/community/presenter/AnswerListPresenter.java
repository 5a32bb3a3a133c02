/*
 * Drives two paged lists for a view, answers to one question and a list of accepted answers. It
 * asks the model for pages of fifteen and routes each reply to a show, append, loading or hide
 * call on the view. acceptAnswer and refreshAnswers start their list at page one, while
 * loadMoreAnswers and cancelAnswers advance it by one page. Both lists read and write the same
 * pageIndex field, so paging through one list moves the page the other list will request next.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.AcceptAnswerList;
import com.lorrorex.courser.bean.community.AnswerList;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.community.contract.AnswerContract2;
import com.lorrorex.courser.community.data.AnswerPresenter;

public class AnswerListPresenter implements AnswerContract2.Presenter {

    /**
     * Page size sent with every request for both lists.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Shared by both lists and overwritten by the page number the server reports in each
     * successful reply.
     */
    private int pageIndex = 1;

    private AnswerContract2.Model model;

    private AnswerContract2.View2 view;

    public AnswerListPresenter(AnswerContract2.View2 view) {
        this.view = view;
        model = new AnswerPresenter();
    }

    @Override
    public void load() {

    }

    @Override
    public void acceptAnswer(final int questionId) {
        pageIndex = 1;
        requestAnswers(questionId);
    }

    @Override
    public void loadMoreAnswers(final int questionId) {
        // Nothing rolls this back on failure; the incremented value stays until a successful reply
        // overwrites it.
        pageIndex += 1;
        requestAnswers(questionId);
    }

    private void requestAnswers(final int questionId) {
        model.loadAnswers(pageIndex, PAGE_SIZE, questionId, new Callback<AnswerList>() {
            @Override
            public void onAccept(AnswerList answerList) {
                if (answerList != null && answerList.isSuccess() && answerList.rpbd != null) {
                    // A reported page of 0 is treated as page 1. For example, cur 0 gives 1 and
                    // the list is replaced. cur 3 with items gives 3 and they are appended. cur 3
                    // with an empty or null cot calls showLoading.
                    pageIndex = answerList.rpbd.cur == 0 ? 1 : answerList.rpbd.cur;
                    if (pageIndex == 1) {
                        view.showAnswers(answerList);
                    } else if (answerList.rpbd.cot != null && answerList.rpbd.cot.size() > 0) {
                        view.appendAnswers(answerList);
                    } else {
                        view.showLoading();
                    }
                } else {
                    // Null replies, unsuccessful replies and replies without rpbd all go to
                    // hideAnswers, which may receive null.
                    view.hideAnswers(answerList);
                }
            }

            @Override
            public void onReject(AnswerList answerList) {
                view.hideAnswers(answerList);
            }
        });
    }

    @Override
    public void refreshAnswers() {
        pageIndex = 1;
        requestAccepted();
    }

    @Override
    public void cancelAnswers() {
        pageIndex += 1;
        requestAccepted();
    }


    @Override
    public void reportAnswer(final String id) {
        model.reportAnswer(id, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult communityReportResult) {
                // The report result is not inspected; the view's showError receives the reported
                // id.
                view.showError(id);
            }

            @Override
            public void onReject(CommunityReportResult communityReportResult) {
                // A rejection reaches the view only when it carries a message; otherwise nothing
                // is shown.
                if (communityReportResult != null && communityReportResult.msg != null) {
                    view.showMessage(communityReportResult.msg);
                }
            }
        });
    }

    private void requestAccepted() {
        model.acceptAnswer(pageIndex, PAGE_SIZE, new Callback<AcceptAnswerList>() {
            @Override
            public void onAccept(AcceptAnswerList answerList) {
                if (answerList != null && answerList.isSuccess() && answerList.rpbd != null) {
                    // Same page rule as the answer list: cur 0 becomes 1, page 1 replaces the
                    // list, and later pages append or, if empty, call showLoading.
                    pageIndex = answerList.rpbd.cur == 0 ? 1 : answerList.rpbd.cur;
                    if (pageIndex == 1) {
                        view.showAcceptedAnswers(answerList);
                    } else if (answerList.rpbd.cot != null && answerList.rpbd.cot.size() > 0) {
                        view.appendAcceptedAnswers(answerList);
                    } else {
                        view.showLoading();
                    }
                } else {
                    view.hideAcceptedAnswers(answerList);
                }
            }

            @Override
            public void onReject(AcceptAnswerList answerList) {
                view.hideAcceptedAnswers(answerList);
            }
        });
    }

}
