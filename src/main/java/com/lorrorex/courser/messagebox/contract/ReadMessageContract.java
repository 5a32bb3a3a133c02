/*
 * Declares the roles for marking one message read: the presenter hands a message id and subject to
 * the model, whose answer comes back through the shared Callback and reaches the view as a result
 * or an error.
 */
package com.lorrorex.courser.messagebox.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.messagebox.ReadMessageResultData;

/**
 * Title : ReadMessageContract
 * <p>
 * Description : 标识消息已读
 */
public class ReadMessageContract {
    public interface View2 {
        void showReadResult(ReadMessageResultData result);

        void showError(String error);

        void showLoading();

        void hideLoading();
    }

    public interface Presenter {
        void markRead(String msgId, String subject);

    }

    public interface Model {
        void requestRead(String msgId, String subject, Callback<ReadMessageResultData> callback);
    }

}
