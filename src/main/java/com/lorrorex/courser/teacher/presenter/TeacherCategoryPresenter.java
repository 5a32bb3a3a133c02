/*
 * Loads the categories for the teacher list through TeacherCategoryFetcher. The presenter itself
 * is the LoginCheckCallback passed to the fetcher, so handleSuccess and handleFailure receive the
 * reply. The view's hideLoading is called before the request, and showLoading is called when a
 * reply arrives, before the categories or an error are shown. A null view makes both handlers
 * return without doing anything.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.TeacherListCategoryData;
import com.lorrorex.courser.teacher.api.TeacherCategoryContract;
import com.lorrorex.courser.teacher.remote.TeacherCategoryFetcher;

public class TeacherCategoryPresenter extends LoginCheckCallback<TeacherListCategoryData> implements TeacherCategoryContract.Presenter {
    private TeacherCategoryContract.View2 view;
    private TeacherCategoryContract.Callback model;

    public TeacherCategoryPresenter(TeacherCategoryContract.View2 view) {
        this.view = view;
        model = new TeacherCategoryFetcher();
    }

    @Override
    public void loadCategories() {
        if (view != null) {
            view.hideLoading();
        }
        if (model != null) {
            model.requestCategories(this);
        }
    }

    @Override
    public void handleSuccess(TeacherListCategoryData data) {
        if (view == null) return;
        view.showLoading();
        if (data == null) {
            view.showError(BaseErrorView.ErrorType.NoData, "");
            return;
        }
        // rpco 200 shows the categories, any other code shows an Error with the server's msg, and
        // a null body was already reported as NoData.
        if (data.rpco == 200) {
            view.showCategories(data);
        } else {
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void handleFailure(TeacherListCategoryData data) {
        if (view == null) return;
        view.showLoading();
        // A failed request is shown as NetworkNotAvailable with the body's msg, or with empty text
        // when no body came back.
        if (data != null) {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.msg);
        } else {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
        }
    }
}
