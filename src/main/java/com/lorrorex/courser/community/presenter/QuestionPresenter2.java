/*
 * Loads a paged question list for a CommunityQuestionView and passes report, collect and want-ask
 * actions to a repository. refreshQuestions starts over at page 0 and loadMoreQuestions moves page
 * forward. Each asks for 15 items and sets hasMore from whether a full page came back.
 * loadMoreQuestions remembers which page it asked for, so a failure can move the counter back
 * without undoing a later request. release sets the repository to null, and after that every
 * request method would throw NullPointerException.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.NewSelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.data.WantAskPresenter;

/**
 * 类描述: 问题列表板块
 */
public class QuestionPresenter2 implements CommunityQuestionContract.QuestionListContract {

    private CommunityQuestionContract.CommunityQuestionView view;
    /**
     * Zero-based page index shared by both list loaders. Refresh resets it to 0, and load-more
     * moves it forward and may move it back.
     */
    private int page = 0;
    /**
     * True when the last page received held 15 or more items. It is passed to the view with every
     * list shown.
     */
    private boolean hasMore;

    private CommunityQuestionContract.QuestionRepository repository;

    public QuestionPresenter2(CommunityQuestionContract.CommunityQuestionView view) {
        super();
        this.view = view;

        repository = new WantAskPresenter();
    }

    @Override
    public void refreshQuestions(int categoryId, int filterId) {
        page = 0;
        // The page size 15 sent here matches the 15 used to set hasMore below.
        repository.loadQuestions(categoryId, page, 15,
                new Callback<NewSelectQuestionResult>() {
                    @Override
                    public void onAccept(NewSelectQuestionResult result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null && result.getData().getContent() != null
                                    && result.getData().getContent().size() > 0) {
                                // Example: 15 items gives hasMore true and 9 items gives hasMore
                                // false. A full page of exactly 15 still reports more, even if
                                // nothing follows it.
                                if (result.getData().getContent().size() < 15) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                view.showQuestions(result.getData().getContent(), hasMore);
                            } else {
                                view.showEmpty();
                            }
                        } else if (result != null && result.getData() != null && result.getData().getContent() != null
                                && result.getData().getContent().size() == 0) {
                            // Reached only when isSuccess() is false but the body holds an empty
                            // list. That case shows the empty state instead of a message.
                            view.showEmpty();
                        } else if (result != null && result.getMessage() != null) {
                            // Otherwise the server message is shown, or an empty string when there
                            // is none.
                            view.showMessage(result.getMessage());
                        } else {
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onReject(NewSelectQuestionResult result) {
                        // Rejections read getErrorMessage, while failed accepts read getMessage.
                        if (result != null && result.getErrorMessage() != null) {
                            view.showMessage(result.getErrorMessage());
                        } else {
                            view.showMessage("");
                        }
                    }
                });
    }

    @Override
    public void loadMoreQuestions(int categoryId, int filterId) {
        // Moved on before the request and moved back if this page fails. Only refreshQuestions
        // sets it back to 0.
        page++;
        // Captured for each request so rollBackPage can tell whether this request's page is still
        // the current one. Example: page 2 is requested, then a second load-more asks for page 3;
        // if page 2 then fails, page stays 3.
        final int requestedPage = page;
        repository.loadQuestions(categoryId, page, 15,
                new Callback<NewSelectQuestionResult>() {
                    @Override
                    public void onAccept(NewSelectQuestionResult result) {
                        if (result.isSuccess() && result.getData() != null && result.getData().getContent() != null
                                && result.getData().getContent().size() != 0) {
                            if (result.getData().getContent().size() > 0) {
                                if (result.getData().getContent().size() < 15) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // A successful, non-empty page is appended, with hasMore set by
                                // the same 15-item rule as refresh.
                                view.appendQuestions(result.getData().getContent(), hasMore);
                            } else {
                                view.showNoMoreQuestions();
                            }
                        } else if (result != null && result.getData() != null && result.getData().getContent() != null
                                && result.getData().getContent().size() == 0) {
                            // An empty list is treated as the end of the data and leaves page
                            // unchanged, so the next load-more asks for the page after it.
                            view.showNoMoreQuestions();
                        } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                            // Only real failures move the page back, so a retry asks for the same
                            // page again.
                            rollBackPage(requestedPage);
                            view.showMessage(result.getMessage());
                        } else {
                            rollBackPage(requestedPage);
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onReject(NewSelectQuestionResult result) {
                        rollBackPage(requestedPage);
                        if (result != null && !TextUtils.isEmpty(result.getErrorMessage())) {
                            view.showMessage(result.getErrorMessage());
                        } else {
                            view.showMessage("");
                        }
                    }
                });
    }

    private void rollBackPage(int requestedPage) {
        // Moves back only if no newer request has changed page since requestedPage was taken.
        // Otherwise the newer request owns the counter.
        if (page == requestedPage) {
            page--;
        }
    }

    @Override
    public void reportQuestion(final String questionId, int reportId) {
        // A report counts as done only with rpco 200 and a true rpbd. Any rpco other than 200
        // shows the server msg or an empty string. rpco 200 with a false rpbd, or a null result,
        // shows an empty error.
        repository.reportQuestion(questionId, reportId, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                if (result != null && result.rpco == 200 && result.rpbd) {
                    view.showReportSuccess();
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showReportError(result.msg);
                    } else {
                        view.showReportError("");
                    }
                } else {
                    view.showReportError("");
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                view.showReportError("");
            }
        });
    }

    @Override
    public void collectQuestion( final String questionId) {
        // Uses the same success rule as reportQuestion, and on success the view gets the question
        // id back.
        repository.collectQuestion(questionId, new Callback<CommunityReportResult>() {
            @Override
            public void onAccept(CommunityReportResult result) {
                if (result != null && result.rpco == 200 && result.rpbd) {
                    view.showCollectSuccess(questionId);
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showCollectError(result.msg);
                    } else {
                        view.showCollectError("");
                    }
                } else {
                    view.showCollectError("");
                }
            }

            @Override
            public void onReject(CommunityReportResult result) {
                view.showReportError("");
            }
        });
    }

    @Override
    public void submitWantAsk(String parentId,  int lessonId) {
        repository.wantAsk(parentId,  lessonId, new Callback<WantAskResult>() {
            @Override
            public void onAccept(WantAskResult result) {
                // Success needs rpco 200 and isSuccess() together, and passes null to
                // showWantAskSuccess.
                if (result != null && result.rpco == 200 && result.isSuccess()) {
                    view.showWantAskSuccess(null);
                } else if (result != null && result.msg != null) {
                    view.showWantAskError(result.msg);
                } else {
                    view.showWantAskError("");
                }
            }

            @Override
            public void onReject(WantAskResult result) {
                if (result != null && result.msg != null) {
                    view.showWantAskError(result.msg);
                } else {
                    view.showWantAskError("");
                }
            }

        });
    }
    @Override
    public void release() {
        if (repository != null) {
            repository = null;
        }
    }
}
