/*
 * Drives a post's detail screen. It loads the post with its replies, pages further replies,
 * submits a reply with a compressed image, and flips the reply sort order. The sortType field is
 * shared by every load and passed to the model each time, so pages come in the order currently
 * shown. Reject code 11 marks a deleted post and becomes the no-more-data state instead of an
 * error. requestPostDetail and likePost run the same full load, while unlikePost runs the paging
 * load through the shared loadCallback.
 */
package com.lorrorex.courser.coffee.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.bean.coffee.PostDetailBean;
import com.lorrorex.courser.coffee.contract.PostDetailContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.PostDetailModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostDetailViewModel;

import java.io.File;
import java.util.List;

/**
 * 帖子正文presenter
 */

public class PostDetailPresenter implements PostDetailContract.PostDetailPresenter {

    public static final int SORT_FORWARD = 1;
    public static final int SORT_REVERSE = 2;
    /**
     * Value of rpco that means the post was deleted. Both the full-load and paging failure paths
     * compare against it.
     */
    public static final int CODE_DELETED = 11;

    private PostDetailContract.PostDetailView view;
    private PostDetailContract.PostDetailModel model;

    /**
     * Current reply order, starting forward. Only collectPost changes it, and only after the
     * reordered load succeeds.
     */
    private int sortType = SORT_FORWARD;

    public PostDetailPresenter(PostDetailContract.PostDetailView view) {
        this.view = view;
        this.model = new PostDetailModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void requestPostDetail(String postId) {
        likePost(postId);
    }

    @Override
    public void likePost(final String postId) {
        model.loadPostDetail(new Callback<PostDetailBean>() {
            @Override
            public void onAccept(PostDetailBean t) {
                view.finishRefresh();
                // A null body on success resets padding instead of showing replies. The refresh is
                // finished in both cases.
                if (t != null) {
                    view.onRefreshComplete();
                    view.showReplies(t.getViewModel(true), sortType);
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onReject(PostDetailBean t) {
                view.finishRefresh();
                // A deleted post (rpco 11) shows no-more-data. Any other failure, including a null
                // bean, dismisses the loading state.
                if (t != null && t.rpco == CODE_DELETED) {
                    view.showNoMoreData();
                } else {
                    view.dismissLoading();
                }
            }
        }, postId, sortType);
    }

    @Override
    public void unlikePost(String postId) {
        model.loadPostReplies(loadCallback, postId, sortType);
    }

    /**
     * Shared callback for further reply pages. It builds its list from getViewModel(false),
     * whereas the full load uses getViewModel(true).
     */
    private Callback<PostDetailBean> loadCallback = new Callback<PostDetailBean>() {

        @Override
        public void onAccept(PostDetailBean t) {
            List<PostDetailViewModel> postDetailViewModels =
                    t.getViewModel(false);

            // True only for 20 or more entries. An empty page is not passed to showPostDetail.
            view.showLoading(postDetailViewModels.size() >= 20);
            if (postDetailViewModels.size() > 0) {
                view.showPostDetail(postDetailViewModels);
            }
        }

        @Override
        public void onReject(PostDetailBean t) {
            // Every failure passes true first, then chooses between the deleted-post state and a
            // generic error.
            view.showLoading(true);

            if (t != null && t.rpco == CODE_DELETED) {
                view.showNoMoreData();
            } else {
                CoffeeUtils.showError(t, view);
            }
        }

    };

    @Override
    public void submitPostReply(final String postId, String originImagePath,
                                String content, int magicFaceId, String magicFaceName,
                                boolean fromTeacher) {
        // Refresh is turned off for the submission. Both callbacks call finishRefresh and
        // onReplySubmitted.
        view.setRefreshEnabled(false);
        // The image goes through CoffeeUtils.compressImage with 30, the same value
        // TopicPublishPresenter uses for camera images.
        File image = CoffeeUtils.compressImage(originImagePath, 30);
        model.submitReply(postId, image, content, magicFaceId, magicFaceName,
                fromTeacher, new Callback<LikeBaseDataBean>() {

                    @Override
                    public void onAccept(LikeBaseDataBean t) {
                        view.finishRefresh();
                        view.onReplySubmitted();
                        // A successful reply reloads the whole post so the new reply is listed.
                        requestPostDetail(postId);
                    }

                    @Override
                    public void onReject(LikeBaseDataBean t) {
                        view.finishRefresh();
                        view.onReplySubmitted();

                        CoffeeUtils.showError(t, view);
                    }
                });
    }

    @Override
    public void collectPost(String postId) {
        view.setRefreshEnabled(false);
        // The opposite order is computed up front but stored only on success. For example, from
        // SORT_FORWARD (1) the request asks for SORT_REVERSE (2), and a failed request leaves
        // sortType at 1.
        final int newSortType = sortType == SORT_FORWARD ? SORT_REVERSE : SORT_FORWARD;
        model.loadPostDetail(new Callback<PostDetailBean>() {
            @Override
            public void onAccept(PostDetailBean t) {
                view.finishRefresh();
                sortType = newSortType;

                // The view receives the new sort value through showLikeCount before the replies
                // are redrawn in that order.
                view.showLikeCount(sortType);
                view.showReplies(t.getViewModel(true), sortType);
            }

            @Override
            public void onReject(PostDetailBean t) {
                view.finishRefresh();
                CoffeeUtils.showError(t, view);
            }
        }, postId, newSortType);
    }

}
