/*
 * Loads student cases page by page and shows the growing list on the view. The presenter is its
 * own request callback. loadPage starts over from page 0 with an empty list, refresh asks for the
 * next page, and each accepted page is appended to contentList before the whole list is shown. A
 * failed request steps pageIndex back, so the next refresh asks for the same page again.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;
import com.lorrorex.courser.studentcase.contract.StudentCaseContract;
import com.lorrorex.courser.studentcase.presenter.StudentCaseModelImpl;

import java.util.ArrayList;
import java.util.List;

public class StudentCasePresenter extends LoginCheckCallbackV2 implements StudentCaseContract.StudentCasePresenter {
    private int pageIndex = 0;
    private int pageSize;
    private StudentCaseContract.StudentCaseModel model;
    /**
     * Holds every page received since the last loadPage; showCases always gets the whole list, not
     * just the new page.
     */
    private List<StudentCaseListData.ContentBean> contentList = new ArrayList<>();
    private StudentCaseContract.StudentCaseView view;

    @Override
    public void onAccept(Object accept) {
        onListLoaded((StudentCaseListData) accept);
    }

    @Override
    public void onReject(Object reject) {
        onListError((StudentCaseListData) reject);
    }

    public StudentCasePresenter(StudentCaseContract.StudentCaseView view) {
        this.view = view;
        model = new StudentCaseModelImpl();
    }

    @Override
    public void loadPage(int pageSize) {
        pageIndex = 0;
        this.pageSize = pageSize;
        contentList.clear();
        model.requestCases(pageIndex, pageSize, this);
    }

    @Override
    public void refresh() {
        // Reuses the pageSize from the last loadPage; before any loadPage it is 0.
        pageIndex++;
        model.requestCases(pageIndex, pageSize, this);
    }

    public void onListLoaded(StudentCaseListData contents) {
        if (contents != null) {
            if (contents.getContent() != null && contents.getContent().size() > 0) {
                contentList.addAll(contents.getContent());
                view.showCases(contentList);
            } else {
                // An empty page 0 shows the empty state; an empty later page calls
                // showLoadMoreFailed, and pageIndex keeps its advanced value.
                if (pageIndex == 0) {
                    view.showEmpty();
                } else {
                    view.showLoadMoreFailed();
                }
            }

        } else {
            view.showError("");
        }
    }

    @Override
    public void load() {

    }

    public void onListError(StudentCaseListData code) {
        // Undoes the increment from refresh, and never takes the index below 0. For example, with
        // pages 0 and 1 loaded, refresh moves to 2 and fails, pageIndex goes back to 1, and the
        // next refresh requests page 2 again.
        if (pageIndex > 0) pageIndex--;
        if (code != null) {
            view.showError(code.getErrorMessage());
        } else {
            view.showError("");
        }
    }
}
