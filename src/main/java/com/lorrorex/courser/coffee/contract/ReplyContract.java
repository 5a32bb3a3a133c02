/*
 * Groups the reply screen's view, presenter and model with a callback type for reply loads.
 * Publishing takes a File image and answers through a raw Callback, whereas the presenter's
 * submitReply takes content text and no file. Both reply loads take a post id and a
 * ReplyDetailCallback.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.ReplyDetailBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;
import java.util.List;

public interface ReplyContract {

    interface ReplyView extends CoffeeView {

        void showReplies(List<PostItem> replyData);

        void appendReplies(List<PostItem> replyData);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void onReplySubmitted();

        void showNoMoreData();

        void showLoadError();

        /**
         * The replies could not be loaded.
         */
        @Override
        default void dismissLoading() {
            showLoadError();
        }
    }

    interface ReplyPresenter extends Loadable{

        void requestReplies(String postId);

        void submitReply(String postId, String postTitle, String postContent, int parentId, String replyId);

        void likeReply(String replyId);

        void unlikeReply(String replyId);
    }

    interface ReplyModel extends BaseMarker {

        /**
         * Unlike the presenter's submitReply, this takes no title argument.
         */
        void publishReply(String postId, String postContent, File firstImage, int parentId, String replyId, Callback callback);

        void loadReplies(String postId, ReplyDetailCallback callback);

        void loadMoreReplies(String postId, ReplyDetailCallback callback);
    }

    /**
     * The model answers through onAccept/onReject; the presenter implements them as
     * onReplyDetailLoaded/onReplyDetailFailed.
     */
    interface ReplyDetailCallback extends Callback<ReplyDetailBean> {
        void onReplyDetailLoaded(ReplyDetailBean bean);

        /**
         * Failure also carries a ReplyDetailBean rather than an error message, so the presenter
         * gets the bean on both paths.
         */
        void onReplyDetailFailed(ReplyDetailBean bean);

        /**
         * Because these are defaults, an implementer supplies only the two named methods;
         * overriding onAccept or onReject would bypass them.
         */
        @Override
        default void onAccept(ReplyDetailBean bean) {
            onReplyDetailLoaded(bean);
        }

        @Override
        default void onReject(ReplyDetailBean bean) {
            onReplyDetailFailed(bean);
        }
    }
}
