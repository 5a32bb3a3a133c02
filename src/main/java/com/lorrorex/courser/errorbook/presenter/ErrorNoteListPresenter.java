/*
 * Forwards note-list and note-count requests to its model and passes only successful, non-empty
 * results to the fragment. requestErrorNotes loads one page of notes for the given user, source,
 * object, subject ids and page size. setKeyword fetches three totals and hands them to showPage. A
 * failed list request is logged, a failed count request is ignored, and load() does nothing.
 */
package com.lorrorex.courser.errorbook.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCount;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.errorbook.contract.ErrorNoteListContract;
import com.lorrorex.courser.errorbook.model.ErrorNoteListModel;
import com.lorrorex.courser.errorbook.view.ErrorNoteListFragment;

/**
 * <p/>
 * 笔记列表 Presenter
 */
public class ErrorNoteListPresenter implements ErrorNoteListContract.ErrorNoteListHost {

    /**
     * Log tag used when a list request fails.
     */
    public static final String TAG = "i";

    ErrorNoteListFragment fragment;

    ErrorNoteListModel model;

    public ErrorNoteListPresenter(ErrorNoteListFragment fragment) {
        this.fragment = fragment;
        model = new ErrorNoteListModel();
    }

    @Override
    public void requestErrorNotes(final long userId, final int page, final int source,
                                  final long objectId, final String subIds, final int pageSize) {
        model.loadErrorNotes(userId, page, source, objectId, subIds, pageSize,
                new Callback<ErrorNoteListBean>() {
                    @Override
                    public void onAccept(ErrorNoteListBean data) {
                        // data is used directly here, so the model must not deliver a null bean to
                        // onAccept.
                        if (data.isSucceed() && data.getData() != null) {
                            fragment.showErrorNotes(data);
                        }
                    }

                    @Override
                    public void onReject(ErrorNoteListBean data) {
                        MyLogger.d(TAG, "error");
                    }
                });
    }

    @Override
    public void setKeyword(String keyword) {
        // The keyword goes only to the count request; the list request does not take one.
        model.loadErrorNoteCount(keyword, new Callback<ErrorNoteCount>() {
            @Override
            public void onAccept(ErrorNoteCount data) {
                if (data.isSucceed() && data.getData() != null) {
                    fragment.showPage(data.getData().getTotal0(), data.getData().getTotal1(), data
                            .getData().getTotal2());
                }
            }

            @Override
            public void onReject(ErrorNoteCount data) {

            }
        });
    }

    @Override
    public void load() {
    }
}
