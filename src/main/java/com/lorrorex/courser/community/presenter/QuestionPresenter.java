/*
 * Loads a question with its answers, then either shows it or shows a load failure; release does
 * nothing.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.QuestionAndAnswerData;
import com.lorrorex.courser.community.contract.AnswerContract;
import com.lorrorex.courser.community.data.QuestionDataSource;

public class QuestionPresenter implements AnswerContract.Presenter {
    private AnswerContract.AnswerDetailView view;
    private AnswerContract.Model repository;

    public QuestionPresenter(AnswerContract.AnswerDetailView view) {
        this.view = view;
        this.repository = new QuestionDataSource();
    }

    @Override
    public void loadQuestion(String id) {
        repository.getQuestionAndAnswers(id, new Callback<QuestionAndAnswerData>() {

            @Override
            public void onAccept(QuestionAndAnswerData result) {
                // Three conditions must all hold: a non-null result, isSuccess, and a non-null
                // rpbd. Missing any one shows the failure view, the same as a rejection.
                if (result != null && result.isSuccess() && result.rpbd != null) { //提问详情全部返回后
                    view.showQuestion(result);
                } else {
                    view.showLoadFailed();
                }
            }

            @Override
            public void onReject(QuestionAndAnswerData result) {
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void release() {
    }
}
