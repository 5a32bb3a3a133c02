/*
 * Declares the roles for reading and posting comments on an item identified by a string id. The
 * model fetches FindCommentData and submits content, answering with CommonBean, each through a
 * Callback.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.my.FindCommentData;

public interface FindCommentContract {

    interface FindCommentView extends Tagged<FindCommentPresenter> {

        void showLoading();

        void showComments(FindCommentData result);

        void showError(String msg);

        /**
         * Carries both the received data and an error type, so the view can show an error state
         * that still uses the response.
         */
        void showCommentsError(FindCommentData result, BaseErrorView.ErrorType type);

    }

    interface FindCommentPresenter extends Loadable {

        void loadComments(String id);

        void postComment(String id, String content);
    }

    interface FindCommentModel extends BaseMarker {

        void requestComments(String id, Callback<FindCommentData> callback);

        void submitComment(String id, String content, Callback<CommonBean> callback);
    }


}
