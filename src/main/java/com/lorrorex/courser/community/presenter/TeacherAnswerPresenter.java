/*
 * Loads and pages a teacher's answer list for a report id into a view. Each request uses a
 * LoginCheckCallback whose onAccept and onReject cast the reply to CommunityTeacherAnswerListBean
 * and pass it to local success and failure handlers. loadFirstPage shows a full-page loading state
 * and then chooses between content and an empty state. refresh clears and redraws the list, and
 * loadNextPage appends and updates the has-more flag. Page position lives in the model, since only
 * the report id is passed.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityTeacherAnswerListBean;
import com.lorrorex.courser.community.contract.CommunityTeacherContract;
import com.lorrorex.courser.community.data.TeacherAnswerDataSource;

public class TeacherAnswerPresenter implements CommunityTeacherContract.TeacherAnswerContract {

    private CommunityTeacherContract.TeacherAnswerModel model;

    private CommunityTeacherContract.TeacherAnswerView view;


    public TeacherAnswerPresenter(CommunityTeacherContract.TeacherAnswerView view) {
        this.view = view;
        model = new TeacherAnswerDataSource();
    }

    @Override
    public void loadFirstPage(String reportId) {
        // hideLoading is called only on the non-empty path; the empty and failed paths call
        // showEmpty or showLoadFailed instead.
        view.showLoadingPage();
        model.loadFirstPage(reportId, new LoginCheckCallback() {
            // onAccept hands the bean to the success handler, onReject to the failure handler
            @Override
            public void onAccept(Object argument) {
                onSuccess((CommunityTeacherAnswerListBean) argument);
            }

            @Override
            public void onReject(Object argument) {
                onFailure((CommunityTeacherAnswerListBean) argument);
            }


            public void onSuccess(CommunityTeacherAnswerListBean communityTeacherAnswerListBean) {
                // The bean and its data must be non-null here, and an empty list shows the empty
                // state.
                if (communityTeacherAnswerListBean.getData().size() > 0) {
                    view.hideLoading();
                    view.showAnswers(communityTeacherAnswerListBean.getData());
                } else {
                    view.showEmpty();
                }
            }

            public void onFailure(CommunityTeacherAnswerListBean argument) {
                // The bean and its message are ignored, and any failure shows the same load-failed
                // state.
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void refresh(String reportId) {
        // Unlike loadFirstPage, refresh does not show the loading page first.
        model.loadFirstPage(reportId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object argument) {
                onSuccess((CommunityTeacherAnswerListBean) argument);
            }

            @Override
            public void onReject(Object argument) {
                onFailure((CommunityTeacherAnswerListBean) argument);
            }


            public void onSuccess(CommunityTeacherAnswerListBean communityTeacherAnswerListBean) {
                // The old list is cleared before the new data is shown. There is no empty check,
                // so an empty reply leaves an empty list instead of the empty state.
                view.clearAnswers();
                view.hideLoading();
                view.showAnswers(communityTeacherAnswerListBean.getData());
            }

            public void onFailure(CommunityTeacherAnswerListBean argument) {
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void loadNextPage(String reportId) {
        model.loadNextPage(reportId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object argument) {
                onSuccess((CommunityTeacherAnswerListBean) argument);
            }

            @Override
            public void onReject(Object argument) {
                onFailure((CommunityTeacherAnswerListBean) argument);
            }


            public void onSuccess(CommunityTeacherAnswerListBean argument) {
                // An empty page ends paging; any non-empty page keeps it open.
                view.setHasMore(argument.getData().size()>0);
                view.appendAnswers(argument.getData());
            }

            public void onFailure(CommunityTeacherAnswerListBean argument) {
                if (argument != null && !TextUtils.isEmpty(argument.msg)) {
                    view.showError(argument.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    // With no server message, the error falls back to the no_internet_available
                    // string, read through the view's context.
                    view.showError(view.getContext().getString(R.string.no_internet_available),
                            ToastManager.TOAST_TYPE.ERROR);
                }
                // Paging stays open after a failure, so loadNextPage can be called again.
                view.setHasMore(true);
            }
        });
    }

    @Override
    public void detach() {

    }
}
