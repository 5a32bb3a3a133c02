/*
 * Groups the post-detail screen's view, presenter and model. The presenter takes post ids and
 * reply text. The model's submitReply instead takes a File image in place of the content string
 * and answers through a raw Callback, while detail and replies are loaded per page through
 * Callback<PostDetailBean>.
 */
package com.lorrorex.courser.coffee.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.courser.bean.coffee.PostDetailBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostDetailViewModel;

import java.io.File;
import java.util.List;

public interface PostDetailContract {

    /**
     * CoffeeView is left raw, so its type parameter is not fixed for this view.
     */
    interface PostDetailView extends CoffeeView {

        void showPostDetail(List<PostDetailViewModel> postDetailData);

        void showReplies(List<PostDetailViewModel> replyData, int page);

        void showLikeCount(int likeCount);

        void showLoading(boolean loading);

        void onRefreshComplete();

        void onReplySubmitted();

        void showNoMoreData();
    }

    interface PostDetailPresenter extends Loadable {

        void requestPostDetail(String postId);

        void submitPostReply(String postId, String postTitle, String postContent, int parentId, String replyId, boolean anonymous);

        void likePost(String postId);

        void unlikePost(String postId);

        void collectPost(String postId);

        /**
         * The next page of replies (the presenter loads it in unlikePost).
         */
        default void loadMoreReplies(String postId) {
            unlikePost(postId);
        }
    }

    interface PostDetailModel extends BaseMarker {

        void submitReply(String postId, File image, String postTitle, int parentId, String replyId, boolean anonymous, Callback callback);

        /**
         * Detail and replies share one shape: a callback, the post id and a page number.
         */
        void loadPostDetail(Callback<PostDetailBean> callback, String postId, int page);

        void loadPostReplies(Callback<PostDetailBean> callback, String postId, int page);
    }
}
