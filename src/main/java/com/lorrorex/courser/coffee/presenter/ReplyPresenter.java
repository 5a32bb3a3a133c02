/*
 * Handles the reply-detail screen through ReplyModel: loading a reply thread, paging more replies,
 * and publishing a new reply with an optional audio file. A successful publish reloads the thread
 * by way of likeReply, which simply calls requestReplies. Reject code 11 on a failed load marks
 * deleted content and shows the no-more-data state instead of an error. A failed publish shows the
 * server's message when there is one and a fixed fallback toast otherwise.
 */
package com.lorrorex.courser.coffee.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.bean.coffee.ReplyDetailBean;
import com.lorrorex.courser.coffee.contract.ReplyContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.model.ReplyModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;
import java.util.List;

/**
 * 回复详情页逻辑
 */

public class ReplyPresenter implements ReplyContract.ReplyPresenter {

    /**
     * Same deleted-content code that PostDetailPresenter exposes publicly, kept private here.
     */
    private static final int CODE_DELETED = 11;
    private ReplyContract.ReplyView view;
    private ReplyContract.ReplyModel model;

    public ReplyPresenter(ReplyContract.ReplyView view) {
        this.view = view;
        this.model = new ReplyModel();
    }

    @Override
    public void load() {
    }

    @Override
    public void requestReplies(String postId) {
        model.loadReplies(postId, new ReplyContract.ReplyDetailCallback() {
            @Override
            public void onReplyDetailLoaded(ReplyDetailBean t) {
                view.finishRefresh();

                view.onRefreshComplete();
                // Replies are shown directly from the bean's view model, with no emptiness check.
                view.showReplies(t.getViewModel());
            }

            @Override
            public void onReplyDetailFailed(ReplyDetailBean t) {
                view.finishRefresh();

                if (t != null && t.rpco == CODE_DELETED) {
                    view.showNoMoreData();
                } else {
                    view.dismissLoading();
                }
            }
        });
    }

    @Override
    public void likeReply(String postId) {
        // Only reloads the thread for postId; nothing else is sent from here.
        requestReplies(postId);
    }

    @Override
    public void unlikeReply(String postId) {

        // Pages further replies for postId and appends them.
        model.loadMoreReplies(postId, new ReplyContract.ReplyDetailCallback() {
            @Override
            public void onReplyDetailLoaded(ReplyDetailBean t) {
                List<PostItem> replies = t.getReplyList();
                // Empty pages are not appended, but showLoading still receives false for them. 20
                // or more replies gives true.
                if (replies.size() > 0) {
                    view.appendReplies(replies);
                }

                view.showLoading(replies.size() >= 20);
            }

            @Override
            public void onReplyDetailFailed(ReplyDetailBean t) {
                view.showLoading(true);

                if (t != null && t.rpco == CODE_DELETED) {
                    view.showNoMoreData();
                } else {
                    CoffeeUtils.showError(t, view);
                }
            }
        });
    }

    @Override
    public void submitReply(String replyId, final String postId,
                            String audioPath, int magicFaceId, String magicFaceName) {
        view.setRefreshEnabled(false);
        // An audio path that is empty or points at no existing file is sent as null, so the reply
        // goes out without audio.
        File file = toExistingFile(audioPath);
        model.publishReply(replyId, postId, file, magicFaceId, magicFaceName,
                new Callback<LikeBaseDataBean>() {

                    @Override
                    public void onAccept(LikeBaseDataBean t) {
                        // The thread reload starts before the view is finished and told the reply
                        // succeeded.
                        likeReply(postId);

                        view.finishRefresh();
                        view.showToast("回复成功!", ToastManager.TOAST_TYPE.DONE);
                        view.onReplySubmitted();
                    }

                    @Override
                    public void onReject(LikeBaseDataBean t) {
                        view.finishRefresh();
                        // The server message wins when present. A null bean or an empty msg falls
                        // back to the fixed network toast, and onReplySubmitted runs in both
                        // branches.
                        if (t != null && !TextUtils.isEmpty(t.msg)) {
                            view.showToast(t.msg, ToastManager.TOAST_TYPE.ERROR);
                        } else {
                            view.showToast("网络不给力", ToastManager.TOAST_TYPE.ERROR);
                        }
                        view.onReplySubmitted();
                    }
                });
    }

    /**
     * Returns a File only when the path is non-empty and the file exists at call time; otherwise
     * returns null.
     */
    private File toExistingFile(String audioPath) {
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            return file.exists() ? file : null;
        }
        return null;
    }

}
