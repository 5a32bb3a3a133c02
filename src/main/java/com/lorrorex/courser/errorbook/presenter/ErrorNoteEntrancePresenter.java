/*
 * Loads the error-book entrance information when onEnterLoaded is called and passes it to the
 * activity only when the response has a body and code 200; failures and other codes are silently
 * ignored, and load() does nothing.
 */
package com.lorrorex.courser.errorbook.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteEnterBean;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEnterContract;
import com.lorrorex.courser.errorbook.model.ErrorNoteEnterModel;
import com.lorrorex.courser.errorbook.view.ErrorNoteEntranceActivity;

/**
 * <p/>
 * 错题本入口 Presenter
 */
public class ErrorNoteEntrancePresenter implements ErrorNoteEnterContract.EnterView {

    ErrorNoteEntranceActivity view;

    ErrorNoteEnterModel model;

    public ErrorNoteEntrancePresenter(ErrorNoteEntranceActivity view) {
        this.view = view;
        model = new ErrorNoteEnterModel();
    }

    @Override
    public void onEnterLoaded() {
        model.loadEnterInfo(new Callback<ErrorNoteEnterBean>() {
            @Override
            public void onAccept(ErrorNoteEnterBean data) {
                // A null response or body is dropped before the code check, so the view is never
                // given an empty bean.
                if (data == null || data.getRpbd() == null) {
                    return;
                }
                if (data.rpco == 200) {
                    view.showEnterInfo(data);
                }
            }

            @Override
            public void onReject(ErrorNoteEnterBean data) {

            }
        });
    }

    @Override
    public void load() {

    }
}
