/*
 * Splits loading and rating the comments of one item: CommentPresenter pairs a guid load and a
 * feedback submit with typed Callbacks, CommentModel issues a load and a star review without one,
 * and CommentView shows the results.
 */
package com.lorrorex.courser.studycenter.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.studycenter.CommentData;

public interface CommentContract {

    interface CommentPresenter extends BaseMarker {
        void loadComments(String guid, Callback<CommentData> callback);

        void submitFeedback(String commentId, String comment, Callback<CommonBean> callback);
    }

    interface CommentModel extends Loadable {

        /**
         * 请求评论弹窗的内容补充
         *
         * @param gid
         */
        void loadData(String gid);

        /**
         * 请求评分评论结果
         */
        void submitReview(String stars, String course_id);
    }

    interface CommentView extends Tagged<CommentModel> {

        void showReviewData(CommentData data);

        /**
         * A failed load still passes the CommentData along with an ErrorType, while onReviewFailed
         * gets only a toast string.
         */
        void onLoadFailed(CommentData data, BaseErrorView.ErrorType type);

        /**
         * 提交弹窗刷新
         */
        void onReviewSuccess();

        void onReviewFailed(String toast);
    }


}
