/*
 * Loads a paged message list for a subject and serves as the model's callback itself. The last
 * response with rpco 200 is kept in data, and loadNextPage works out from its current page, page
 * size and total whether another page exists. Until a first page has been accepted, a next-page
 * request does nothing.
 */
package com.lorrorex.courser.messagebox.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.messagebox.contract.MessageBoxContract;

/**
 * 消息类型列表呈现
 */

public class MessageBoxPresenter implements Callback<MessageBoxData>, MessageBoxContract.Presenter {
    private MessageBoxContract.Model model;
    private MessageBoxContract.View2 view;

    public MessageBoxPresenter(MessageBoxContract.View2 view) {
        model = new com.lorrorex.courser.messagebox.model.MessageBoxListPresenter();
        this.view = view;
    }

    private MessageBoxData data;

    @Override
    public void loadFirstPage(String subject) {
        if (view != null) {
            view.showListLoading();
        }
        model.requestMessages(subject, 1, this);
    }

    @Override
    public void loadNextPage(String subject) {
        if (data != null && data.rpbd != null) {
            // Pages count from 1: with cur 2, siz 10 and tot 25, 20 < 25 so page 3 is requested;
            // with cur 3, 30 is not below 25 and the view is told there is no more data.
            if (data.rpbd.cur * data.rpbd.siz < data.rpbd.tot) {
                model.requestMessages(subject, data.rpbd.cur + 1, this);
            } else {
                if (view != null) {
                    view.showNoMoreData();
                }
            }
        }
    }

    @Override
    public void onAccept(MessageBoxData messageBoxData) {
        if (view != null) {
            view.hideListLoading();
        }

        if (messageBoxData == null) {
            view.showError(BaseErrorView.ErrorType.NoData, messageBoxData);
            return;
        }

        // Only rpco 200 is shown and stored. Any other code is shown as an error, which ends the
        // refresh or the next-page load.
        if (messageBoxData.rpco == 200) {
            view.showData(messageBoxData);
            data = messageBoxData;

            // A successful response with a total of zero still goes to showData first, then
            // showEmpty switches to the empty state.
            if (messageBoxData.rpbd != null && messageBoxData.rpbd.tot == 0) {
                view.showEmpty();
            }
        } else {
            view.showError(BaseErrorView.ErrorType.Error, messageBoxData);
        }
    }

    @Override
    public void onReject(MessageBoxData messageBoxData) {
        if (view != null) {
            view.hideListLoading();
        }

        if (messageBoxData != null) {
            view.showError(BaseErrorView.ErrorType.NetworkNotAvailable, messageBoxData);
        }
    }
}
