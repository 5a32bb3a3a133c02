/*
 * Declares the roles for a paged message list keyed by a subject string: the presenter loads the
 * first page or the next one, and the model returns MessageBoxData through the shared Callback for
 * an explicit page number.
 */
package com.lorrorex.courser.messagebox.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.MessageBoxData;

/**
 * 这里添加一些关于消息提示的接口
 */

public interface MessageBoxContract {
    interface View2 {
        void showEmpty();

        void showListLoading();

        void showError(BaseErrorView.ErrorType type, Object data);

        void showData(MessageBoxData messageBoxData);

        void hideListLoading();

        void showNoMoreData();
    }

    interface Presenter {
        void loadFirstPage(String subject);

        void loadNextPage(String subject);
    }

    interface Model {
        void requestMessages(String subject, int page, Callback<MessageBoxData> callback);
    }
}
