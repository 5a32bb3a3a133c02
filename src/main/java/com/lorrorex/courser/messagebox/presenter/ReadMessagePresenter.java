/*
 * Marks a message read and reports the outcome: markRead shows loading and hands itself to the
 * model as the callback, and each answer hides loading before showing the result or an error.
 * Every view call is inside a null check on view, so with no view the answers are dropped.
 */
package com.lorrorex.courser.messagebox.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.messagebox.ReadMessageResultData;
import com.lorrorex.courser.messagebox.contract.ReadMessageContract;

/**
 * Title : ReadMessagePresenter
 * <p>
 * Description : 标示消息已读
 */
public class ReadMessagePresenter implements Callback<ReadMessageResultData>, ReadMessageContract.Presenter {

    private ReadMessageContract.Model model;

    private ReadMessageContract.View2 view;

    public ReadMessagePresenter(ReadMessageContract.View2 view) {
        this.view = view;
        this.model = new com.lorrorex.courser.messagebox.model.ReadMessageModel();
    }

    @Override
    public void markRead(String msgId, String subject) {
        if (view != null) {
            view.showLoading();
        }
        model.requestRead(msgId, subject, this);
    }

    @Override
    public void onAccept(ReadMessageResultData t) {
        if (view != null) {
            view.hideLoading();

            if (t == null) {
                view.showError("无数据");
                return;
            }


            if (t.rpco == 200) {
                view.showReadResult(t);
            } else {
                view.showError(t.msg);
            }
        }
    }

    @Override
    public void onReject(ReadMessageResultData t) {
        if (view != null) {
            view.hideLoading();
            if (t != null) {
                // A rejected request shows the response's toString() text, not its msg field.
                view.showError(t.toString());
            }
        }
    }
}
