/*
 * Reads an article's share detail and its paged comments, and posts a new comment, by formatting
 * ApiUrls templates and running requests. Each request's LoginCheckCallback wrapper passes on only
 * non-null results whose isSuccess() is true; the rest, null included, go to the caller's
 * onReject. getArticleReplies and loadMoreArticleReplies share pageIndex: the first resets it to 1
 * and the second advances it, stepping back on failure. So the first must run before the second.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.ArticleReplyListBean;
import com.lorrorex.courser.bean.community.ArticleShareDetailBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;
import com.lorrorex.courser.community.contract.ArticleDetailContract;

import org.json.JSONObject;

public class ArticleDataSource implements ArticleDetailContract.ArticleModel {

    /**
     * Comment page last requested; starts at 1.
     */
    private int pageIndex = 1;

    @Override
    public void getArticleReplies(String articleId, final LoginCheckCallback<ArticleReplyListBean> callback) {
        pageIndex = 1;
        // Both comment loaders use 15 per page, kept as a local in each.
        int pageSize = 15;

        String apiFormat = ApiUrls.articleCommentList;
        // Filled as articleId, page, size. A first load for article "7" fills 7, 1, 15.
        String api = String.format(apiFormat, articleId,pageIndex,pageSize);

        new GenericBeanRequest<>(api, ArticleReplyListBean.class).execute(new LoginCheckCallback<ArticleReplyListBean>() {
                    @Override
                    public void onAccept(ArticleReplyListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(ArticleReplyListBean result) {
                        onError(result);
                    }

                    public void onSuccess(ArticleReplyListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(ArticleReplyListBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void getArticleShareDetail(String articleId, final LoginCheckCallback<ArticleShareDetailBean> callback) {
        String apiFormat = ApiUrls.articleShareDetail;
        String api = String.format(apiFormat, articleId);

        new GenericBeanRequest<>(api, ArticleShareDetailBean.class).execute(new LoginCheckCallback<ArticleShareDetailBean>() {
                    @Override
                    public void onAccept(ArticleShareDetailBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(ArticleShareDetailBean result) {
                        onError(result);
                    }

                    public void onSuccess(ArticleShareDetailBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(ArticleShareDetailBean result) {
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void loadMoreArticleReplies(String articleId, final LoginCheckCallback<ArticleReplyListBean> callback) {
        // Moves to the next page before the request, so after a first load this asks for page 2.
        pageIndex ++;
        int pageSize = 15;

        String apiFormat = ApiUrls.articleCommentList;
        String api = String.format(apiFormat, articleId,pageIndex,pageSize);

        new GenericBeanRequest<>(api, ArticleReplyListBean.class).execute(new LoginCheckCallback<ArticleReplyListBean>() {
                    @Override
                    public void onAccept(ArticleReplyListBean result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(ArticleReplyListBean result) {
                        onError(result);
                    }

                    public void onSuccess(ArticleReplyListBean result) {
                        if (result == null || !result.isSuccess()) {
                            onError(result);
                            return;
                        }

                        callback.onAccept(result);
                    }

                    public void onError(ArticleReplyListBean result) {
                        // Decremented before the caller hears of the failure, so a retry asks for
                        // the same page. Page 2 fails, pageIndex goes back to 1, and the next call
                        // requests 2 again. This branch also runs when a response arrives but
                        // isSuccess() is false.
                        pageIndex --;
                        callback.onReject(result);
                    }
                });
    }

    @Override
    public void saveArticleReply(String articleId, String replyContent, final LoginCheckCallback<SaveReplySuccessBean> callback) {
        // The URL is fixed; the article id and the text go in the JSON body.
        String api = ApiUrls.articleCommentAdd;

        new GenericRequest<>(api, SaveReplySuccessBean.class)
                .setTag(this)
                .setJsonParams(buildReplyJson(articleId, replyContent))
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

    /**
     * Builds the body with keys "articleId" and "commentContent". If put throws, the trace is
     * printed and the object is returned holding whatever was added before the failure.
     */
    private JSONObject buildReplyJson(String articleId, String replyContent) {
        JSONObject jsonRoot = new JSONObject();
        try {
            jsonRoot.put("articleId", articleId);
            jsonRoot.put("commentContent", replyContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonRoot;
    }
}
