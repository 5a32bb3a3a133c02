/*
 * Pages through stored questions for a view, 15 at a time. removeStoreQuestion restarts at page 1
 * and addStoreQuestion asks for the next page. The shared loadQuestions callback adopts the
 * server's current page and chooses between showing the list, appending to it or showing the empty
 * state.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.StoreQuestionList;
import com.lorrorex.courser.community.contract.StoreQuestionContract;

/**
 * 类描述:收藏问题列表的基本Presenter
 */
public class StoreQuestionPresenter implements StoreQuestionContract.Presenter {

    /**
     * Next page to request, starting from 1. Failures move it back, but never below 1.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 15;

    private StoreQuestionContract.View2 view;
    private StoreQuestionContract.Model model;

    public StoreQuestionPresenter(StoreQuestionContract.View2 view) {
        super();
        this.view = view;
        model = new com.lorrorex.courser.community.data.StoreQuestionPresenter();
    }

    @Override
    public void removeStoreQuestion(int gradeId) {
        page = 1;
        loadQuestions(gradeId);
    }

    @Override
    public void addStoreQuestion(int difficultyId) {
        page++;
        loadQuestions(difficultyId);
    }


    @Override
    public void load() {

    }

    private void loadQuestions(final int filterId) {
        model.loadStoreQuestions(page, PAGE_SIZE, filterId, new Callback<StoreQuestionList>() {
            @Override
            public void onAccept(StoreQuestionList result) {
                if (result != null && result.isSuccess() && result.rpbd != null) {
                    // The server's cur is adopted as-is. Example: cur 1 shows the list through
                    // showStoreQuestions, cur 3 with items appends, and cur 3 with no items shows
                    // empty.
                    page = result.rpbd.getCur();
                    if (page == 1) {
                        view.showStoreQuestions(result);
                    } else if (result.rpbd.getCot() != null && result.rpbd.getCot().size() > 0) {
                        view.appendStoreQuestions(result);
                    } else {
                        view.showEmpty();
                    }
                } else {
                    // Undoes the increment from addStoreQuestion so the same page is retried. Page
                    // 1 is left unchanged.
                    if (page > 1) page--;
                    view.showStoreQuestionsResult(result);
                }
            }

            @Override
            public void onReject(StoreQuestionList result) {
                if (page > 1) page--;
                view.showStoreQuestionsResult(result);
            }
        });
    }
}
