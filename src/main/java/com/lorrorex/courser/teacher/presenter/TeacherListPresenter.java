/*
 * Loads the teachers of a subject page by page, with the presenter as the fetcher's callback.
 * loadTeachers always asks for page 1, and every accepted reply's rpbd is kept in currentData.
 * loadMoreTeachers reads cur, siz and tot from that to decide whether to request page cur + 1 or
 * tell the view there is no more. currentData starts null, so loadMoreTeachers depends on an
 * earlier successful loadTeachers.
 */
package com.lorrorex.courser.teacher.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.teacher.TeacherListData;
import com.lorrorex.courser.teacher.api.TeacherListContract;
import com.lorrorex.courser.teacher.remote.TeacherListFetcher;

public class TeacherListPresenter implements Callback<TeacherListData>, TeacherListContract.Presenter {

    private TeacherListContract.View2 view;
    private TeacherListContract.Callback model;
    /**
     * The rpbd of the last reply with rpco 200 and a non-null rpbd; rejections and error codes
     * leave it unchanged.
     */
    private TeacherListData.Rpbd currentData;

    public TeacherListPresenter(TeacherListContract.View2 view) {
        this.view = view;
        model = new TeacherListFetcher();
    }

    @Override
    public void loadTeachers(long subjectId) {
        if (view != null) view.showLoading();
        model.requestTeachers(subjectId, 1, this);
    }

    @Override
    public void loadMoreTeachers(long subjectId) {
        // Example: cur 2, siz 15, tot 40 gives 30 < 40, so page 3 is requested; at cur 3 the
        // product is 45 ≥ 40 and showNoMore is called.
        if (currentData.cur * currentData.siz < currentData.tot) {
            model.requestTeachers(subjectId, currentData.cur + 1, this);
        } else {
            if (view != null) view.showNoMore();
        }
    }

    @Override
    public void onAccept(TeacherListData data) {
        if (view != null) view.hideLoading();
        if (data == null) {
            view.showError(BaseErrorView.ErrorType.NoData, "");
            return;
        }
        if (data.rpco == 200) {
            view.showTeachers(data);
            if (data.rpbd != null) {
                currentData = data.rpbd;
                // A total of 0 calls showNoNetwork after showTeachers has already run.
                if (data.rpbd.tot == 0) {
                    view.showNoNetwork();
                }
            }
        } else {
            view.showError(BaseErrorView.ErrorType.Error, data.msg);
        }
    }

    @Override
    public void onReject(TeacherListData data) {
        if (view == null) return;
        view.hideLoading();
        if (data != null) {
            // The rejection body is passed as its toString text, not as its msg field.
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, data.toString());
        } else {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, "");
        }
    }
}
