/*
 * Drives a paged list screen through a SelectQuestionContract.View2. setGrade and setDifficulty
 * both lead into requestQuestions, which asks the model for one page of PAGE_SIZE items using the
 * shared page counter; the callback then overwrites that counter with the current page the server
 * reports. setSubject and setKeyword go instead to the CommunityDataSource and only pass a name or
 * a message string back to the view. The constructor creates the model and data source with new,
 * so each instance has its own pair. All view updates happen inside callbacks, in whatever order
 * the responses arrive.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.contract.SelectQuestionContract;
import com.lorrorex.courser.community.data.CommunityDataSource;
import com.lorrorex.courser.community.data.SelectQuestionPresenter;

/**
 * 类描述: 问题列表的Presenter
 */
public class MyQuestionPresenter implements SelectQuestionContract.Presenter {

    /**
     * Page number sent with the next request. It starts at 1, setGrade resets it to 1,
     * setDifficulty moves it forward, and each successful response overwrites it.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 15;

    private SelectQuestionContract.View2 view;
    private SelectQuestionContract.Model model;
    private CommunityQuestionContract.QuestionListModel dataSource;

    public MyQuestionPresenter(SelectQuestionContract.View2 view) {
        super();
        this.view = view;
        model = new SelectQuestionPresenter();
        dataSource = new CommunityDataSource();
    }

    @Override
    public void setGrade(int gradeId) {
        // Starting again from page 1 means that, when the server echoes page 1, requestQuestions
        // takes its showSelectQuestions branch.
        page = 1;
        requestQuestions(gradeId);
    }

    @Override
    public void setDifficulty(int difficultyId) {
        // The counter moves forward before the request is sent. Example: from page 2 this asks for
        // page 3, and if the server answers with cur 3 and no items, showEmpty runs.
        page++;
        requestQuestions(difficultyId);
    }

    @Override
    public void setSubject(final String difficultyName) {
        // Success needs a non-null result, isSuccess() and a true rpbd, and only then is the
        // original name sent back. Any other result ends in showKeyword with the server msg or an
        // empty string.
        dataSource.getReportDetail(difficultyName, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                if (result != null && result.isSuccess() && result.rpbd) {
                    view.showDifficultyName(difficultyName);
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showKeyword(result.msg);
                    } else {
                        view.showKeyword("");
                    }
                } else {
                    view.showKeyword("");
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                // A rejected call may deliver null, so the msg is used only when both the result
                // and the msg exist.
                if (result != null && result.msg != null) {
                    view.showKeyword(result.msg);
                } else {
                    view.showKeyword("");
                }
            }

        });
    }

    @Override
    public void setKeyword(final String keyword) {
        // On success the view gets back the keyword it sent. Otherwise it gets the server msg, or
        // an empty string when the result or msg is null.
        dataSource.getWantAsk(keyword, 2, new Callback<WantAskResult>() {
            @Override
            public void onAccept(WantAskResult result) {
                if (result != null && result.isSuccess() && result.isSuccess()) {
                    view.showGradeName(keyword);
                } else if (result != null && result.msg != null) {
                    view.showSubjectName(result.msg);
                } else {
                    view.showSubjectName("");
                }
            }

            @Override
            public void onReject(WantAskResult result) {
                if (result != null && result.msg != null) {
                    view.showSubjectName(result.msg);
                } else {
                    view.showSubjectName("");
                }
            }
        });
    }

    @Override
    public void load() {

    }

    /**
     * Shared by setGrade and setDifficulty. filterId is whatever id the caller passed, and it is
     * sent unchanged together with the current page and PAGE_SIZE.
     */
    private void requestQuestions(final int filterId) {
        model.loadSelectQuestions(page, PAGE_SIZE, filterId, new Callback<SelectQuestionResult>() {
            @Override
            public void onAccept(SelectQuestionResult result) {
                if (result != null && result.isSuccess() && result.rpbd != null) {
                    // The server's cur becomes the new page, and a cur of 0 is treated as 1.
                    // Example: cur 0 sets page 1 and goes to showSelectQuestions; cur 4 with 15
                    // items in cot goes to appendSelectQuestions; cur 4 with an empty or null cot
                    // goes to showEmpty.
                    page = result.rpbd.cur == 0 ? 1 : result.rpbd.cur;
                    if (page == 1) {
                        view.showSelectQuestions(result);
                    } else if (result.rpbd.cot != null && result.rpbd.cot.size() > 0) {
                        view.appendSelectQuestions(result);
                    } else {
                        view.showEmpty();
                    }
                } else {
                    // Any result that is unsuccessful or has no body is passed to
                    // showMoreSelectQuestions unchanged, so that view method may receive null.
                    view.showMoreSelectQuestions(result);
                }
            }

            @Override
            public void onReject(SelectQuestionResult result) {
                view.showMoreSelectQuestions(result);
            }
        });
    }
}
