/*
 * Declares a remover that deletes a comment by id, a view that shows a comment data bean, and a
 * requester that loads a product's comments and can cancel the load.
 */
package com.lorrorex.courser.product.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.product.StudentCommentInfo2;

public interface StudentCommentContract {

    interface StudentCommentRemover extends Loadable {
        void deleteComment(long id);
    }

    interface StudentCommentView extends Tagged {
        void showLoading();

        void showComment(StudentCommentInfo2.DataBean dataBean);
    }

    interface StudentCommentRequester extends BaseMarker{

        /**
         * StudentCommentPresenter implements this and calls the callback without a null check, so
         * callers must pass one.
         */
        void loadStudentComments(long productId, Callback callback);

        void cancelRequests();
    }
}
