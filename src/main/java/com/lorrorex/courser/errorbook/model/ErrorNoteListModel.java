/*
 * Loads the error-note list and the error-note count from the server and passes each parsed bean
 * straight to the caller. Neither request is stored or tagged, so overlapping calls all run and
 * each one reports back to its own callback.
 */
package com.lorrorex.courser.errorbook.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCount;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.errorbook.contract.ErrorNoteListContract;

public class ErrorNoteListModel implements ErrorNoteListContract.ErrorNoteListPresenter {

    @Override
    public void loadErrorNotes(long userId, int page, int type, long subjectId, String sortField,
                               int desc, Callback<ErrorNoteListBean> callback) {
        // The six values fill the template's placeholders by position, so their order here must
        // match the order in ApiUrls.wrongTopicSearch.
        String url = String.format(ApiUrls.wrongTopicSearch, userId, page, type, subjectId,
                sortField, desc);
        // The request is not kept, so a new page load does not cancel an older one still in
        // flight.
        new GenericBeanRequest<>(url, ErrorNoteListBean.class).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object t) {
                handleError((ErrorNoteListBean) t);
            }

            @Override
            public void onAccept(Object t) {
                handleSuccess((ErrorNoteListBean) t);
            }

            // No isSuccess() check is made here; the caller gets whatever was parsed, possibly
            // null.
            public void handleSuccess(ErrorNoteListBean listBean) {
                callback.onAccept(listBean);
            }

            public void handleError(ErrorNoteListBean listBean) {
                callback.onReject(listBean);
            }
        });
    }

    @Override
    public void loadErrorNoteCount(String sortField, Callback<ErrorNoteCount> callback) {
        // Only sortField shapes the count URL.
        String url = String.format(ApiUrls.wrongTopicCount, sortField);
        new GenericBeanRequest<>(url, ErrorNoteCount.class).execute(new LoginCheckCallback() {
            @Override
            public void onReject(Object t) {
                handleError((ErrorNoteCount) t);
            }

            @Override
            public void onAccept(Object t) {
                handleSuccess((ErrorNoteCount) t);
            }

            public void handleSuccess(ErrorNoteCount errorNoteCount) {
                callback.onAccept(errorNoteCount);
            }

            public void handleError(ErrorNoteCount errorNoteCount) {
                callback.onReject(errorNoteCount);
            }
        });
    }
}
