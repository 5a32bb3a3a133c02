/*
 * Loads and pages community questions for a course and subject, and sends report, delete and
 * want-ask requests, passing each result to the view. Paging uses a page size of 15, written as a
 * literal in both load methods, and pageIndex is tracked here. loadFirstPage resets the page to 1,
 * and loadNextPage advances it before asking and steps it back on failure. A full page of 15 marks
 * more pages as available. detach clears the model, so the other methods must run before it.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityReportResult;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.bean.community.WantAskResult;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.data.CommunityDataSource;

public class QuestionListPresenter implements CommunityQuestionContract.QuestionListContract {

    private CommunityQuestionContract.QuestionListModel model;

    private CommunityQuestionContract.CommunityQuestionView view;

    /**
     * Page last requested; 1 after loadFirstPage.
     */
    private int pageIndex = 1;

    /**
     * True only when the latest page came back with 15 or more items.
     */
    private boolean hasMore;

    public QuestionListPresenter(CommunityQuestionContract.CommunityQuestionView view) {
        this.view = view;
        model = new CommunityDataSource();
    }

    @Override
    public void loadFirstPage(int communityCourseId, int communitySubjectId) {
        // Resetting here lets a later loadNextPage start from page 2.
        pageIndex = 1;
        model.getSelectQuestions(communityCourseId, communitySubjectId, pageIndex, 15, new Callback<SelectQuestionResult>() {

            @Override
            public void onAccept(SelectQuestionResult selectQuestionResult) {
                if (selectQuestionResult != null && selectQuestionResult.rpco == 200 && selectQuestionResult.rpbd != null) {
                    if (selectQuestionResult.rpbd.cot != null && selectQuestionResult.rpbd.cot.size() > 0) {
                        // A short page means the end. For example, 15 items give hasMore true and
                        // 7 items give false.
                        if (selectQuestionResult.rpbd.cot.size() < 15) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        view.showQuestions(selectQuestionResult.rpbd.cot, hasMore);
                    } else {
                        view.showEmpty();
                    }
                } else if (selectQuestionResult != null && selectQuestionResult.rpco == 200) {
                    view.showEmpty();
                } else if (selectQuestionResult != null && selectQuestionResult.msg != null) {
                    view.showError(selectQuestionResult.msg);
                } else {
                    view.showError("");
                }
            }

            @Override
            public void onReject(SelectQuestionResult argument) {
                if (argument != null && argument.msg != null) {
                    view.showError(argument.msg);
                } else {
                    view.showError("");
                }
            }
        });
    }


    @Override
    public void loadNextPage(int communityCourseId, int communitySubjectId) {
        // The page is advanced before the request and rolled back on failure. A repeated
        // call therefore asks for the failed page again.
        pageIndex++;
        model.getSelectQuestions(communityCourseId, communitySubjectId, pageIndex, 15, new Callback<SelectQuestionResult>() {

            @Override
            public void onAccept(SelectQuestionResult selectQuestionResult) {
                if (selectQuestionResult != null && selectQuestionResult.rpco == 200 && selectQuestionResult.rpbd != null) {
                    if (selectQuestionResult.rpbd.cot != null && selectQuestionResult.rpbd.cot.size() > 0) {
                        if (selectQuestionResult.rpbd.cot.size() < 15) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        view.appendQuestions(selectQuestionResult.rpbd.cot, hasMore);
                    } else {
                        // An empty page is not rolled back. With pageIndex 2, a call asks for 3,
                        // gets no items and keeps 3, so the next call asks for 4.
                        view.showNoMore();
                    }
                } else if (selectQuestionResult != null && selectQuestionResult.rpco == 200) {
                    view.showNoMore();
                } else if (selectQuestionResult != null && selectQuestionResult.msg != null) {
                    // Non-200 replies step the page back as a rejection does; 200 replies do not.
                    pageIndex--;
                    view.showError(selectQuestionResult.msg);
                } else {
                    pageIndex--;
                    view.showError("");
                }
            }

            @Override
            public void onReject(SelectQuestionResult argument) {
                pageIndex--;
                if (argument != null && argument.msg != null) {
                    view.showError(argument.msg);
                } else {
                    view.showError("");
                }
            }
        });
    }

    @Override
    public void reportContent(String reportId, int reportType) {
        model.getCommunityReport(reportId, reportType, new Callback<CommunityReportResult>() {

            @Override
            public void onAccept(CommunityReportResult communityReportResult) {
                // Success needs a 200 code and rpbd true. A 200 reply with rpbd false falls to the
                // last branch and shows an empty error.
                if (communityReportResult != null && communityReportResult.rpco == 200 && communityReportResult.rpbd) {
                    view.showReportSuccess();
                } else if (communityReportResult != null && communityReportResult.rpco != 200) {
                    if (!TextUtils.isEmpty(communityReportResult.msg)) {
                        view.showReportError(communityReportResult.msg);
                    } else {
                        view.showReportError("");
                    }
                } else {
                    view.showReportError("");
                }
            }

            @Override
            public void onReject(CommunityReportResult argument) {
                // Rejections do not show the server message, only an empty error.
                view.showReportError("");
            }
        });
    }

    @Override
    public void deleteContent(final String reportId) {
        // Deletion goes through getReportDetail, and the id captured here is passed back to
        // showDeleteSuccess.
        model.getReportDetail(reportId, new Callback<CommunityReportResult>() {

            @Override
            public void onAccept(CommunityReportResult result) {
                // Same rule as reporting: only a 200 code with rpbd true counts as deleted.
                if (result != null && result.rpco == 200 && result.rpbd) {
                    view.showDeleteSuccess(reportId);
                } else if (result != null && result.rpco != 200) {
                    if (!TextUtils.isEmpty(result.msg)) {
                        view.showDeleteError(result.msg);
                    } else {
                        view.showDeleteError("");
                    }
                } else {
                    view.showDeleteError("");
                }
            }

            @Override
            public void onReject(CommunityReportResult argument) {
                view.showDeleteError("");
            }
        });
    }

    @Override
    public void sendWantAsk(String courseId, int subjectId) {
        model.getWantAsk(courseId, subjectId, new Callback<WantAskResult>() {
            @Override
            public void onAccept(WantAskResult result) {
                // Both the 200 code and isSuccess must hold, and the success call passes null
                // rather than the result.
                if (result != null && result.rpco == 200 && result.isSuccess()) {
                    view.showWantAskSuccess(null);
                } else if (result != null && result.msg != null) {
                    view.showWantAskError(result.msg);
                } else {
                    view.showWantAskError("");
                }
            }

            @Override
            public void onReject(WantAskResult argument) {
                if (argument != null && argument.msg != null) {
                    view.showWantAskError(argument.msg);
                } else {
                    view.showWantAskError("");
                }
            }
        });
    }

    @Override
    public void detach() {
        // Only the model is cleared and the view is kept. Every load, report, delete and want-ask
        // method dereferences the model, so none of them may follow detach.
        if(model!=null){
            model = null;
        }
    }


}
