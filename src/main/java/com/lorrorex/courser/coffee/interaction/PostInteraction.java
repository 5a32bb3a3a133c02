/*
 * Performs the user actions on coffee-house posts, comments and replies (collecting, praising,
 * following authors, reporting and deleting) and shows the menus and confirmation dialogs that
 * lead to them. Collect and praise update the UI optimistically: they post an EventBus event
 * before the request and post the opposite state if the request fails or the response is not
 * successful. Each request body is a JSON envelope built by a private helper, with the same fixed
 * header fields and an rqbd body. The dialog methods feed into the request methods: confirmDelete
 * reaches deletePost through deleteItem, showReportDialog calls reportPost, and showActionMenu
 * hands the chosen PostAction to the caller's listener.
 */
package com.lorrorex.courser.coffee.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.CollectionRequestBean;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.bean.coffee.FollowRequestBean;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.bean.coffee.ReportRequestBean;
import com.lorrorex.courser.bean.coffee.StarPostRequestBean;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostInteraction {

    /**
     * Shared by every toast and dialog shown from this class; the request methods use it only for
     * their result toasts.
     */
    private Context context;

    /**
     * Choices that showActionMenu passes to its listener; this class does not carry them out
     * there, so the caller decides what runs for each.
     */
    public enum PostAction {
        delete,
        reply,
        share,
        report,
    }

    public interface PostActionListener {
        void onActionSelected(PostAction action);
    }

    public PostInteraction(Context context) {
        this.context = context;
    }

    /**
     * 添加到收藏
     *
     * @param postId 帖子ID
     */
    public void addToCollection(final String postId) {

        // Optimistic update: subscribers see the post as collected at once, with an empty message.
        // The failure path below posts collected=false to roll this back, and a successful
        // response posts nothing more.
        EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, true, ""));

        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsCollect, LikeBaseDataBean.class)
                .setContent(buildCollectionRequest(true, postId))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        // A delivered response still counts as a failure when it is null or
                        // isSuccess() is false, so both callback paths end in notifyFailure.
                        verify(response);
                    }

                    private void verify(LikeBaseDataBean response) {
                        if (response == null || !response.isSuccess()) {
                            notifyFailure(response);
                        }
                    }

                    // Rolls the state back to not collected, carrying the server message when
                    // there is one and otherwise a fixed network-trouble text, so the subscriber
                    // can show the reason.
                    private void notifyFailure(LikeBaseDataBean response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, false, response.msg));
                        } else {
                            EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, false, "网络不给力"));
                        }
                    }
                });
    }

    /**
     * 从收藏中删除
     *
     * @param postId 帖子ID
     */
    public void removeFromCollection(final String postId) {
        // Mirrors addToCollection: it shows the post as not collected at once, and the failure
        // handler below restores collected=true.
        EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, false, ""));

        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsCollect, LikeBaseDataBean.class)
                .setContent(buildCollectionRequest(false, postId))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        verify(response);
                    }

                    private void verify(LikeBaseDataBean response) {
                        if (response == null || !response.isSuccess()) {
                            notifyFailure(response);
                        }
                    }

                    private void notifyFailure(LikeBaseDataBean response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, true, response.msg));
                        } else {
                            EventBus.getDefault().post(new CollectionTypeChangeEvent(postId, true, "网络不给力"));
                        }
                    }
                });
    }

    /**
     * Builds the collect body; clt=true collects and clt=false removes. Example: clt=false and
     * postId "p1" give rqbd.clt=false and rqbd.pId="p1" under a header with empty rqds and rqed,
     * ver 1 and tsrq from CoffeeUtils.START_TIMESTAMP_SECONDS.
     */
    private String buildCollectionRequest(boolean clt, String postId) {
        CollectionRequestBean bean = new CollectionRequestBean();
        bean.rqds = "";
        bean.rqed = "";
        bean.ver = 1;
        bean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;

        bean.rqbd = new CollectionRequestBean.RqbdBean();
        bean.rqbd.clt = clt;
        bean.rqbd.pId = postId;

        return new Gson().toJson(bean);
    }

    /**
     * 帖子点赞
     *
     * @param postId   帖子ID
     * @param postType 帖子类型
     */
    public void praisePost(final String postId, final int postType) {

        // Optimistically marks the post praised. postType travels with the event so subscribers
        // can match both id and type.
        EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, true, ""));

        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsPraise, LikeBaseDataBean.class)
                .setContent(buildStarRequest(postId, postType, true))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        verify(response);
                    }

                    private void verify(LikeBaseDataBean response) {
                        if (response == null || !response.isSuccess()) {
                            notifyFailure(response);
                        }
                    }

                    // Rolls the praise back to false with the server message, or with the fixed
                    // text when the response is null or has no message.
                    private void notifyFailure(LikeBaseDataBean response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, false, response.msg));
                        } else {
                            EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, false, "网络不给力"));
                        }
                    }
                });
    }

    /**
     * 帖子取消点赞
     *
     * @param postId   帖子ID
     * @param postType 帖子类型
     */
    public void cancelPraisePost(final String postId, final int postType) {
        // Optimistic unpraise; the failure handler below posts praised=true to restore it.
        EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, false, ""));

        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsPraise, LikeBaseDataBean.class)
                .setContent(buildStarRequest(postId, postType, false))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        verify(response);
                    }

                    private void verify(LikeBaseDataBean response) {
                        if (response == null || !response.isSuccess()) {
                            notifyFailure(response);
                        }
                    }

                    private void notifyFailure(LikeBaseDataBean response) {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, true, response.msg));
                        } else {
                            EventBus.getDefault().post(new StarTypeChangeEvent(postId, postType, true, "网络不给力"));
                        }
                    }
                });
    }

    /**
     * Serves both praise and unpraise, which differ only in the praise flag. bType is sent as a
     * string: postType 2 becomes "2".
     */
    private String buildStarRequest(String bId, int bType, boolean praise) {
        StarPostRequestBean bean = new StarPostRequestBean();
        bean.rqds = "";
        bean.rqed = "";
        bean.ver = 1;
        bean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;

        bean.rqbd = new StarPostRequestBean.RqbdBean();
        bean.rqbd.bId = bId;
        bean.rqbd.bType = "" + bType;
        bean.rqbd.praise = praise;

        return new Gson().toJson(bean);
    }

    /**
     * 关注用户
     *
     * @param targetId 被关注用户的ID
     */
    public void followUser(final String targetId, final Callback<LikeBaseDataBean> callback) {
        // Tracks the follow tap before any result. Unlike collect and praise, this posts no event
        // until the server answers.
        SensorsDataHelper.track("CoffeeHouse_Follow");
        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsFollow, LikeBaseDataBean.class)
                .setContent(buildFollowRequest(targetId, true))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        verify(response);
                    }

                    // On success it posts followed=true and passes the response to onAccept. A
                    // non-success response shows the server message (or the fixed text if the
                    // response is null), posts followed=false and still goes to onAccept, so
                    // callers must check isSuccess themselves. onReject is reached only through
                    // onFailure.
                    private void verify(LikeBaseDataBean response) {
                        if (response != null && response.isSuccess()) {
                            EventBus.getDefault().post(new FocusOnChangeEvent(true, targetId));
                            callback.onAccept(response);
                        } else {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, response != null ? response.msg : "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                            EventBus.getDefault().post(new FocusOnChangeEvent(false, targetId));
                            callback.onAccept(response);
                        }
                    }

                    // A transport-level failure always posts followed=false before the toast, then
                    // reports through onReject with the possibly null response.
                    private void notifyFailure(LikeBaseDataBean response) {
                        EventBus.getDefault().post(new FocusOnChangeEvent(false, targetId));
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, response.msg, ToastManager.TOAST_TYPE.ERROR);
                        } else {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                        }
                        callback.onReject(response);
                    }
                });
    }

    /**
     * 取消关注用户
     *
     * @param targetId 被关注用户的ID
     */
    public void unfollowUser(final String targetId) {
        // Shares the follow endpoint and body builder with followUser, differing only in the
        // follow flag.
        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsFollow, LikeBaseDataBean.class)
                .setContent(buildFollowRequest(targetId, false))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {

                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {

                    }
                });
    }

    /**
     * tId is the user being followed or unfollowed; the header fields match the other builders.
     */
    private String buildFollowRequest(String tId, boolean follow) {
        FollowRequestBean bean = new FollowRequestBean();
        bean.rqds = "";
        bean.rqed = "";
        bean.ver = 1;
        bean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;

        bean.rqbd = new FollowRequestBean.RqbdBean();
        bean.rqbd.tId = tId;
        bean.rqbd.follow = follow;

        return new Gson().toJson(bean);
    }


    /**
     * 举报
     */
    public void reportPost(String postId, int postType) {
        // Feedback comes only through toasts: a done toast when isSuccess() is true, otherwise the
        // fixed network text. The server's own message is not shown.
        new GenericRequest<LikeBaseDataBean>(ApiUrls.bbsReport, LikeBaseDataBean.class)
                .setContent(buildReportRequest(postId, postType))
                .setTag(this)
                .execute(new LoginCheckCallback<LikeBaseDataBean>() {
                    @Override
                    public void onFailure(LikeBaseDataBean result) {
                        notifyFailure(result);
                    }

                    @Override
                    public void onSuccess(LikeBaseDataBean response) {
                        verify(response);
                    }

                    private void verify(LikeBaseDataBean response) {
                        if (response != null && response.isSuccess()) {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "举报成功",
                                    ToastManager.TOAST_TYPE.DONE);
                        } else {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "网络不给力",
                                    ToastManager.TOAST_TYPE.ERROR);
                        }
                    }

                    private void notifyFailure(LikeBaseDataBean response) {
                        ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "网络不给力",
                                ToastManager.TOAST_TYPE.ERROR);
                    }
                });
    }

    /**
     * Same header as the other builders. The body holds only bId and bType, with the type as a
     * string, so type 1 becomes "1".
     */
    private String buildReportRequest(String bId, int bType) {
        ReportRequestBean bean = new ReportRequestBean();
        bean.rqds = "";
        bean.rqed = "";
        bean.ver = 1;
        bean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;

        bean.rqbd = new ReportRequestBean.RqbdBean();
        bean.rqbd.bId = bId;
        bean.rqbd.bType = "" + bType;

        return new Gson().toJson(bean);
    }

    /**
     * 删除帖子、评论和回复
     */
    public void deletePost(final String postId, final int postType, final LoginCheckCallback<DeleteResponseBean> callback) {
        // postId and postType fill the placeholders of the ApiUrls.bbsPostDel template in that
        // order. Unlike the other calls, this request sends no JSON body.
        String url = String.format(ApiUrls.bbsPostDel, postId, postType);
        new GenericBeanRequest<DeleteResponseBean>(url, DeleteResponseBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<DeleteResponseBean>() {
                    @Override
                    public void onSuccess(DeleteResponseBean response) {
                        verify(response);
                    }

                    @Override
                    public void onFailure(DeleteResponseBean result) {
                        notifyFailure(result);
                    }

                    private void verify(DeleteResponseBean response) {
                        if (response != null && response.isSuccess()) {
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, PostInteraction.this.context.getString(R.string.delete_success),
                                    ToastManager.TOAST_TYPE.DONE);
                            // Only a deleted whole post broadcasts the plain String
                            // "delete_post_success", so subscribers must listen for a String
                            // event. Deleted comments and replies are reported only through the
                            // callback.
                            if (postType == PostItem.SourceType.post.getCode()) {
                                EventBus.getDefault().post("delete_post_success");
                            }
                            callback.onSuccess(response);
                        } else {
                            // Null and unsuccessful responses both go to the caller's onFailure,
                            // which runs before the error toast is shown.
                            callback.onFailure(response);
                            ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "网络不给力",
                                    ToastManager.TOAST_TYPE.ERROR);
                        }
                    }

                    private void notifyFailure(DeleteResponseBean response) {
                        callback.onFailure(response);
                        ToastManager.getInstance().showToastCenter(PostInteraction.this.context, "网络不给力",
                                ToastManager.TOAST_TYPE.ERROR);
                    }
                });
    }

    /**
     * 显示操作菜单
     */
    public void showActionMenu(final PostItem item, final PostActionListener listener) {
        // The sheet always has exactly two entries. The first is share for posts and reply for
        // comments and replies; the second is delete for the user's own item and report otherwise.
        // Example: another user's comment gives [reply, report].
        List<String> list = new ArrayList<>();
        if (item.getSource() == PostItem.SourceType.post) {
            list.add("分享");
        } else {
            list.add("回复");
        }
        if (item.getHeader().isOwner()) {
            list.add("删除");
        } else {
            list.add("举报");
        }

        DialogFactory.showSelectionSheet(context, list, new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem item1) {
                // Each position is mapped back by testing again the same conditions used to build
                // the list, so the two blocks must change together. Share and reply are tracked
                // here with codes "3" and "2". Report is tracked later, in showReportDialog, with
                // "4", and delete is not tracked.
                switch (item1) {
                    case FIRST_ITEM:
                        if (item.getSource() == PostItem.SourceType.post) {
                            listener.onActionSelected(PostAction.share);
                            CafeEventTracker.trackPostInteraction(item.getSourceText(), item.getSortCode(), item.getContent().getTitle(), "3");
                        } else {
                            listener.onActionSelected(PostAction.reply);
                            CafeEventTracker.trackPostInteraction(item.getSourceText(), item.getSortCode(), item.getContent().getTitle(), "2");
                        }
                        break;
                    case SECOND_ITEM:
                        if (item.getHeader().isOwner()) {
                            listener.onActionSelected(PostAction.delete);
                        } else {
                            listener.onActionSelected(PostAction.report);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 确认删除回复/评论/帖子
     */
    public void confirmDelete(final PostItem item, final LoginCheckCallback callback) {
        // The prompt depends on the source type; any other source leaves it empty.
        String msg = "";
        switch (item.getSource()) {
            case reply:
                msg = "确定删除该回复?";
                break;
            case post:
                msg = "确定删除该帖子?";
                break;
            case comment:
                msg = "确定删除该评论?";
                break;
        }
        CustomDialog dialog = DialogFactory.showThreeLineDialog(context, msg, "取消", "确定",
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        // Only the right (confirm) button deletes; the left (cancel) button
                        // triggers nothing in this listener.
                        switch (side) {
                            case RIGHT:
                                deleteItem(item, callback);
                                break;
                        }
                    }
                });
        // Back-press and outside touches are disabled, so the user has to answer with one of the
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 举报
     */
    public void showReportDialog(final PostItem item) {
        CustomDialog dialog = DialogFactory.showFourLineDialog(context, "举报",
                "针对广告，色情，反动等情况进行举报，我们会尽快核实处理", "取消", "确定",
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        switch (side) {
                            // Confirming sends the report with the item's source text as id and
                            // its source code as type, then tracks code "4". The result toast
                            // comes from reportPost.
                            case RIGHT:
                                reportPost(item.getSourceText(), item.getSource().getCode());
                                CafeEventTracker.trackPostInteraction(item.getSourceText(), item.getSortCode(), item.getContent().getTitle(), "4");
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Adapts a PostItem to deletePost: getSourceText() is the id and the source's code is the
     * type, which deletePost compares with the post code to decide whether to broadcast.
     */
    private void deleteItem(PostItem item, LoginCheckCallback callback) {
        deletePost(item.getSourceText(), item.getSource().getCode(), callback);
    }

    /**
     * Passes the id, title, description and tag to CoffeeUtils, which shows the share dialog.
     */
    public void sharePost(PostItem item) {
        CoffeeUtils.showShareDialog(context, item.getSourceText(), item.getContent().getTitle(),
                item.getContent().getDescription(), item.getTag());
    }
}
