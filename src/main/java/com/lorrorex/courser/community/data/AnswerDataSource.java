/*
 * Loads an answer's detail and its paged replies, posts a reply, and sets the answer's collection
 * and like state. Each call formats an ApiUrls template and runs one request tagged with this
 * instance. Each wrapper sends an accepted response to onSuccess, which forwards it to
 * callback.onAccept only when it is non-null and isSuccess() is true; everything else goes to
 * callback.onReject, so a reject may carry null. getAnswerReplies and loadMoreReplies share
 * pageIndex, so the first must run before the second for paging to start at page 1.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.AnswerDetailBean;
import com.lorrorex.courser.bean.community.AnswerReplyListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;
import com.lorrorex.courser.community.contract.AnswerDetailContract;

public class AnswerDataSource implements AnswerDetailContract.AnswerModel {
    /**
     * Reply page last requested. getAnswerReplies resets it, loadMoreReplies advances it, and a
     * failed load steps it back.
     */
    private int pageIndex = 1;
    /**
     * Replies per page, sent in every reply-list URL.
     */
    private int pageSize = 15;

    @Override
    public void getAnswerDetail(String answerId, final LoginCheckCallback<AnswerDetailBean> callback) {
        // answerId fills the template's only placeholder.
        String apiFormat = ApiUrls.answerDetail;
        String api = String.format(apiFormat, answerId);

        new GenericBeanRequest<>(api, AnswerDetailBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<AnswerDetailBean>() {
                    @Override
                    public void onAccept(AnswerDetailBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(AnswerDetailBean result) {
                        onError(result);
                    }

                    // Also reached when the request layer accepts a response the server marked as
                    // failed; that case is turned into a reject here.
                    public void onSuccess(AnswerDetailBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(AnswerDetailBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void getAnswerReplies(String answerId, final LoginCheckCallback<AnswerReplyListBean> callback) {
        // Restarting at 1 means a refresh after several loaded pages asks for the first page
        // again, not the next one.
        pageIndex = 1;

        String apiFormat = ApiUrls.replyList;
        // Arguments go in the order answerId, page, size. For answer "42" on a first load, the
        // template is filled with 42, 1, 15.
        String api = String.format(apiFormat, answerId, pageIndex, pageSize);

        new GenericBeanRequest<>(api, AnswerReplyListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<AnswerReplyListBean>() {
                    @Override
                    public void onAccept(AnswerReplyListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(AnswerReplyListBean result) {
                        onError(result);
                    }

                    public void onSuccess(AnswerReplyListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(AnswerReplyListBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void loadMoreReplies(String answerId, final LoginCheckCallback<AnswerReplyListBean> callback) {
        // Advanced before the request so the URL carries the next page: after getAnswerReplies
        // (page 1), this asks for page 2.
        pageIndex++;

        String apiFormat = ApiUrls.replyList;
        String api = String.format(apiFormat, answerId, pageIndex, pageSize);

        new GenericBeanRequest<>(api, AnswerReplyListBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<AnswerReplyListBean>() {
                    @Override
                    public void onAccept(AnswerReplyListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(AnswerReplyListBean result) {
                        onError(result);
                    }

                    public void onSuccess(AnswerReplyListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    // Runs both for transport rejects and for results whose isSuccess() is false.
                    public void onError(AnswerReplyListBean result) {
                        callback.onReject(result);
                        // Stepping back lets the next loadMoreReplies ask for the same page again.
                        // Page 2 fails, pageIndex returns to 1, and the retry increments it to 2
                        // once more.
                        pageIndex--;
                    }
                });
    }

    @Override
    public void saveReply(ReplyRequestBean requestBean, final LoginCheckCallback<SaveReplySuccessBean> callback) {
        // This URL has no placeholders. The reply travels as the JSON body taken from
        // requestBean.getJsonData().
        String api = ApiUrls.saveReplyForAnswer;

        new GenericRequest<>(api, SaveReplySuccessBean.class)
                .setJsonParams(requestBean.getJsonData())
                .setTag(this)
                .execute(new LoginCheckCallback<SaveReplySuccessBean>() {
                    @Override
                    public void onAccept(SaveReplySuccessBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(SaveReplySuccessBean result) {
                        onError(result);
                    }

                    public void onSuccess(SaveReplySuccessBean result) {
                        // A saved reply counts only when the result is non-null and isSuccess() is
                        // true.
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(SaveReplySuccessBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void setAnswerCollection(String answerId, boolean isCollection, final LoginCheckCallback<CollectionResultBean> callback) {
        // true maps to "1" and false to "2", formatted after answerId into the praiseAnswer
        // template.
        String isPraise = isCollection ? "1" : "2";
        String api = String.format(ApiUrls.praiseAnswer, answerId, isPraise);

        new GenericBeanRequest<>(api, CollectionResultBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CollectionResultBean>() {
                    @Override
                    public void onAccept(CollectionResultBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CollectionResultBean result) {
                        onError(result);
                    }

                    public void onSuccess(CollectionResultBean result) {
                        // A null result, or one whose isSuccess() is false, is passed on as a reject.
                        if (result != null && result.isSuccess()) {
                            callback.onAccept(result);
                        } else {
                            onError(result);
                        }
                    }

                    public void onError(CollectionResultBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void setAnswerLike(String answerId, boolean isLiked, final LoginCheckCallback<CollectionResultBean> callback) {
        // Same "1"/"2" mapping as setAnswerCollection, but into the teacherAcceptAnswer template.
        // Both report through CollectionResultBean.
        String isPraise = isLiked ? "1" : "2";
        String api = String.format(ApiUrls.teacherAcceptAnswer, answerId, isPraise);

        new GenericBeanRequest<>(api, CollectionResultBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CollectionResultBean>() {
                    @Override
                    public void onAccept(CollectionResultBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CollectionResultBean result) {
                        onError(result);
                    }

                    public void onSuccess(CollectionResultBean result) {
                        // Same acceptance rule as the other methods, written as a positive test:
                        // only a non-null successful result is accepted.
                        if (result != null && result.isSuccess()) {
                            callback.onAccept(result);
                        } else {
                            onError(result);
                        }
                    }

                    public void onError(CollectionResultBean result) {
                        callback.onReject(result);
                    }
                });
    }
}
