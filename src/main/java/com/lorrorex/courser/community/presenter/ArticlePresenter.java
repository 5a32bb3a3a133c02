/*
 * Drives an article share screen: it loads the share detail and its replies, pages in more
 * replies, posts a reply and adds or removes a praise, passing results and errors to the view.
 * Detail and reply requests go through ArticleDataSource, while praise goes through a
 * PraisePresenter instance. loadArticleReplies starts the detail request and the first reply page
 * side by side, so they can arrive in either order and each reports its own failure.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.ArticleReplyListBean;
import com.lorrorex.courser.bean.community.ArticleShareDetailBean;
import com.lorrorex.courser.bean.community.PraseResultBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;
import com.lorrorex.courser.community.contract.ArticleContract;
import com.lorrorex.courser.community.data.ArticleDataSource;
import com.lorrorex.courser.community.data.PraisePresenter;

public class ArticlePresenter implements ArticleContract.Presenter {
    private ArticleContract.View view;
    /**
     * Serves the detail, reply pages and reply saving; replyRepository below is used only for
     * praise.
     */
    private ArticleContract.Model answerRepository;
    private PraisePresenter replyRepository;

    public ArticlePresenter(ArticleContract.View view) {
        this.view = view;
        this.answerRepository = new ArticleDataSource();
        this.replyRepository = new PraisePresenter();
    }

    /**
     * 加载晒课详情的
     */
    @Override
    public void loadShareDetail(String articleId) {
        answerRepository.getArticleShareDetail(articleId, new LoginCheckCallback<ArticleShareDetailBean>() {

            @Override
            public void handleAccept(ArticleShareDetailBean bean) {
                // rpbd is read without a null check, so an accepted response must carry a bean.
                view.showShareDetail(bean.rpbd);
            }

            @Override
            public void handleReject(ArticleShareDetailBean bean) {
                // A server message is toasted when there is one, but the error view is shown on
                // every rejection.
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
                view.showErrorView();  //如果失败，显示出错界面
            }
        });
    }

    @Override
    public void loadArticleReplies(final String articleId) {
        // The detail request is started without waiting; it and the reply request below may each
        // call showErrorView on their own.
        loadShareDetail(articleId);//加载晒课详情
        answerRepository.getArticleReplies(articleId, new LoginCheckCallback<ArticleReplyListBean>() {

            @Override
            public void handleAccept(ArticleReplyListBean bean) {
                view.hideLoading();
                view.showReplies(bean.getList());
            }

            @Override
            public void handleReject(ArticleReplyListBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
                view.showErrorView();  //如果失败，显示出错界面
            }
        });
    }

    @Override
    public void submitReply(String articleId, String content) {
        // On failure the fallback text is the shared error-view network message, a different
        // string from the one praise uses.
        answerRepository.saveArticleReply(articleId, content, new LoginCheckCallback<SaveReplySuccessBean>() {

            @Override
            public void handleAccept(SaveReplySuccessBean bean) {
                view.onReplySuccess();//回复成功
            }

            @Override
            public void handleReject(SaveReplySuccessBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    view.showToast(
                            view.getContext().getResources().getString(
                                    R.string.view_shared_errorview_message_networknotavailable),
                            ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void praise(final String articleId, final int praiseType) {
        // praise and cancelPraise differ only in the second argument (4 here, 5 there) and in
        // which view callback runs on success.
        replyRepository.ratePraise(articleId, 4, praiseType, new LoginCheckCallback<PraseResultBean>() {

            @Override
            public void handleAccept(PraseResultBean bean) {
                view.onPraised(praiseType); //赞成功
            }

            @Override
            public void handleReject(PraseResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    view.showToast(
                            view.getContext().getResources().getString(
                                    R.string.no_internet_available),
                            ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void cancelPraise(final String articleId, final int praiseType) {
        replyRepository.ratePraise(articleId, 5, praiseType, new LoginCheckCallback<PraseResultBean>() {

            @Override
            public void handleAccept(PraseResultBean bean) {
                // Unlike onPraised, the cancel callback also receives the article id.
                view.onPraiseCanceled(articleId, praiseType); //取消赞
            }

            @Override
            public void handleReject(PraseResultBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    view.showToast(
                            view.getContext().getResources().getString(
                                    R.string.no_internet_available),
                            ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    /**
     * 加载更多评论
     */
    @Override
    public void loadMoreReplies(final String articleId) {
        answerRepository.loadMoreArticleReplies(articleId, new LoginCheckCallback<ArticleReplyListBean>() {

            @Override
            public void handleAccept(ArticleReplyListBean bean) {
                view.hideLoading();
                view.appendReplies(bean.getList());
                // Load-more stays on while pages have items: an empty page turns it off, and a
                // page of 10 keeps it on. Items are appended before this check, so an empty page
                // adds nothing.
                view.setLoadMoreEnabled(bean.getList().size() > 0 ? true : false);
            }

            @Override
            public void handleReject(ArticleReplyListBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
                // Any failed page shows the error view, even when a message was already toasted.
                view.showErrorView();  //如果失败，显示出错界面
            }
        });
    }

}
