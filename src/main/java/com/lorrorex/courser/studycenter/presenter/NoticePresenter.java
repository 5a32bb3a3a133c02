/*
 * Passes a string straight to the view with nothing fetched. loadPdf hands its path to showNotice,
 * which calls onPdfReady with it.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.courser.studycenter.contract.NoticeContract;

/**
 * 消息提醒
 */

public class NoticePresenter implements NoticeContract.NoticeModel {
    NoticeContract.NoticePresenter model;
    NoticeContract.NoticeView view;

    public NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
    }

    @Override
    public void loadPdf(String path) {
        // The path becomes the message argument, so both public methods end in the same onPdfReady
        // call.
        showNotice(path);
    }

    @Override
    public void showNotice(String message) {
        this.view.onPdfReady(message);
    }

    @Override
    public void load() {

    }
}
