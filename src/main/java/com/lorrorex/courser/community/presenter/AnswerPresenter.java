/*
 * Drives an answer detail screen: it loads an answer with its replies, pages in more replies,
 * posts replies with optional images, and toggles collect and like, reporting each outcome to the
 * view. Detail and replies are fetched one after the other, so the view receives both in one call.
 * A submission with photos compresses them on a worker thread, uploads them from the main thread,
 * then posts the reply with the returned image list; without photos the reply is posted directly.
 * Reply content and photos are read from the view's ReplyRequestBean at each step, so the view
 * must keep it current until posting ends.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AnswerDetailBean;
import com.lorrorex.courser.bean.community.AnswerReplyListBean;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.ImageBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SaveReplySuccessBean;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.community.contract.ReplyContract;
import com.lorrorex.courser.community.data.AnswerDataSource;
import com.lorrorex.courser.community.data.PublishDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnswerPresenter implements ReplyContract.Presenter {
    /**
     * 5L << 20 is 5 × 1,048,576 = 5,242,880 bytes; a source image larger than this is compressed
     * when originals are uploaded.
     */
    private static final long MAX_IMAGE_BYTES = 5L << 20;  // 5M

    private ReplyContract.View view;
    /**
     * Detail, replies, saving and collect/like requests all go through this model; uploader only
     * sends images.
     */
    private ReplyContract.Model model;
    private PublishDataSource uploader;

    public AnswerPresenter(ReplyContract.View view) {
        this.view = view;
        this.model = new AnswerDataSource();
        this.uploader = new PublishDataSource();
    }

    @Override
    public void loadAnswerDetail(final String answerId) {
        // The loading indicator is hidden only when both the detail and the replies arrive; a
        // failure shows the error or deleted view instead.
        view.showLoading();
        model.getAnswerDetail(answerId, new LoginCheckCallback<AnswerDetailBean>() {

            @Override
            public void handleAccept(AnswerDetailBean bean) {
                // Replies are requested only after the detail succeeds, and the outer bean is kept
                // so that both reach showAnswerDetail together.
                model.getAnswerReplies(answerId, new LoginCheckCallback<AnswerReplyListBean>() {

                    @Override
                    public void handleAccept(AnswerReplyListBean replyList) {
                        view.hideLoading();
                        view.showAnswerDetail(bean.rpbd, replyList.rpbd.cot);
                    }

                    @Override
                    public void handleReject(AnswerReplyListBean replyList) {
                        view.showErrorView();
                    }
                });
            }

            @Override
            public void handleReject(AnswerDetailBean bean) {
                // A rejected detail with rpco 2 selects the deleted view; any other rejection,
                // including a null bean, shows the error view.
                if (bean != null && bean.rpco == 2) {
                    view.showDeletedView();
                } else {
                    view.showErrorView();
                }
            }
        });
    }

    @Override
    public void refreshAnswer(final String answerId) {
        // Follows the same chain as loadAnswerDetail but without showLoading; every path ends the
        // pull-to-refresh through finishRefresh.
        model.getAnswerDetail(answerId, new LoginCheckCallback<AnswerDetailBean>() {

            @Override
            public void handleAccept(AnswerDetailBean bean) {
                model.getAnswerReplies(answerId, new LoginCheckCallback<AnswerReplyListBean>() {

                    @Override
                    public void handleAccept(AnswerReplyListBean replyList) {
                        view.finishRefresh();
                        view.hideLoading();
                        view.showAnswerDetail(bean.rpbd, replyList.rpbd.cot);
                    }

                    @Override
                    public void handleReject(AnswerReplyListBean replyList) {
                        view.finishRefresh();
                        // The deleted check reuses the detail bean from the outer call, because
                        // here the detail succeeded and only the replies failed.
                        if (bean != null && bean.rpco == 2) {
                            view.showDeletedView();
                        } else {
                            view.showErrorView();
                        }
                    }
                });
            }

            @Override
            public void handleReject(AnswerDetailBean bean) {
                view.finishRefresh();
                if (bean != null && bean.rpco == 2) {
                    view.showDeletedView();
                } else {
                    view.showErrorView();
                }
            }
        });
    }

    @Override
    public void loadReplies(String answerId) {
        model.loadMoreReplies(answerId, new LoginCheckCallback<AnswerReplyListBean>() {

            @Override
            public void handleAccept(AnswerReplyListBean bean) {
                List<AnswerReplyListBean.RpbdBean.CotBean> list = bean.rpbd.cot;
                // An empty page means there are no further replies: load-more is turned off and
                // nothing is appended.
                if (list.size() == 0) {
                    view.setLoadMoreEnabled(false); //没有更多回复
                    return;
                }
                view.appendReplies(list);
                view.setLoadMoreEnabled(true);
            }

            @Override
            public void handleReject(AnswerReplyListBean bean) {
                // Load-more is turned back on after a failure so the same page can be requested
                // again. The toast uses the server message when there is one, otherwise the
                // no-network string.
                view.setLoadMoreEnabled(true);
                if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                    view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    view.showToast(
                            view.getContext().getString(R.string.no_internet_available),
                            ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void submitReply(String answerId) {
        view.showLoading(); //显示加载框
        final ReplyRequestBean request = view.getReplyRequest();
        // Assumes getPhotoUrlList returns a non-null list. Any photo sends the submission through
        // the upload path; otherwise the image list stays null.
        if (request.getPhotoUrlList().size() > 0) {
            uploadImagesAndReply(answerId);
        } else {
            postReply(answerId, null);
        }
    }

    private void uploadImagesAndReply(final String answerId) {
        // Compression reads and writes files, so it runs on a new thread; the upload and every
        // view call are posted back to the main handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final List<File> files = collectImages();
                CourserApplication.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        // Uploads with the "answer" and "IMAGE" arguments; only a successful
                        // result with a non-null image list leads to the reply being posted.
                        uploader.uploadImages(null, "answer", "IMAGE", files,
                                new Callback<UploadImagesResult>() {

                                    @Override
                                    public void onAccept(UploadImagesResult uploadImagesResult) {
                                        if (uploadImagesResult != null
                                                && uploadImagesResult.isSuccess()
                                                && uploadImagesResult.rpbd != null) {
                                            postReply(answerId, uploadImagesResult.rpbd);
                                        } else {
                                            onReject(uploadImagesResult);
                                        }
                                    }

                                    @Override
                                    public void onReject(UploadImagesResult bean) {
                                        // With a server message, the screen stays and only the
                                        // loading indicator is hidden; with no message, the error
                                        // view replaces the screen.
                                        if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                                            view.showToast(bean.msg, ToastManager.TOAST_TYPE.ERROR);
                                            view.hideLoading();
                                        } else {
                                            view.showToast(
                                                    view.getContext().getString(R.string.no_internet_available),
                                                    ToastManager.TOAST_TYPE.ERROR);
                                            view.showErrorView();
                                        }
                                    }
                                });
                    }
                });
            }
        }).start();
    }

    private void postReply(String answerId, List<ImageBean> images) {
        // The request is read from the view again so that the uploaded image list, or null, is
        // attached to its current content.
        ReplyRequestBean request = view.getReplyRequest();
        request.setReplyImageEntity(images);
        // Content is checked only here, after any image upload has finished; an empty reply ends
        // with a toast and the loading indicator hidden.
        if (isReplyValid(request)) {
            model.saveReply(request, new LoginCheckCallback<SaveReplySuccessBean>() {

                @Override
                public void handleAccept(SaveReplySuccessBean replySuccessBean) {
                    // loadAnswerDetail shows loading again and replaces the shown detail and
                    // replies with fresh data; onReplySuccess is called right away, before that
                    // reload returns.
                    loadAnswerDetail(answerId);  //需要重新加载整个后台数据
                    view.onReplySuccess(answerId);
                }

                @Override
                public void handleReject(SaveReplySuccessBean replySuccessBean) {
                    if (replySuccessBean != null && !TextUtils.isEmpty(replySuccessBean.msg)) {
                        view.showToast(replySuccessBean.msg,
                                ToastManager.TOAST_TYPE.ERROR);
                        view.hideLoading();
                    } else {
                        view.showToast(
                                view.getContext().getString(R.string.no_internet_available),
                                ToastManager.TOAST_TYPE.ERROR);
                        view.showErrorView();
                    }
                }
            });
        } else {
            view.showToast("回复内容不能为空", ToastManager.TOAST_TYPE.ERROR);
            view.hideLoading();
        }
    }

    @Override
    public void setCollected(final String answerId, final boolean collected) {
        model.setAnswerCollection(answerId, collected, new LoginCheckCallback<CollectionResultBean>() {

            @Override
            public void handleAccept(CollectionResultBean bean) {
                // The flag captured at call time picks the view callback; the response bean is not
                // looked at.
                if (collected) {
                    view.onCollected(answerId);
                } else {
                    view.onCollectCanceled(answerId);
                }
            }

            @Override
            public void handleReject(CollectionResultBean bean) {
                showError(bean);
            }
        });
    }

    @Override
    public void setLiked(final String answerId, final boolean liked) {
        model.setAnswerLike(answerId, liked, new LoginCheckCallback<CollectionResultBean>() {

            @Override
            public void handleAccept(CollectionResultBean bean) {
                if (liked) {
                    view.onLiked();
                } else {
                    view.onLikeCanceled();
                }
            }

            @Override
            public void handleReject(CollectionResultBean bean) {
                showError(bean);
            }
        });
    }

    @Override
    public void release() {
    }

    private boolean isReplyValid(ReplyRequestBean request) {
        // A null request or empty reply text is invalid; whitespace-only text is not empty and
        // passes.
        return request != null && !TextUtils.isEmpty(request.getReplyContent());
    }

    private void showError(BaseData data) {
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            view.showToast(data.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(view.getContext().getResources().getString(
                    R.string.no_internet_available),
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private List<File> collectImages() {
        // Runs on the worker thread started by uploadImagesAndReply; files are returned in the
        // same order as the photo paths.
        List<String> urls = view.getReplyRequest().getPhotoUrlList();
        List<File> files = new ArrayList<>();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String src = urls.get(i);
                File f;
                // There are three cases. When originals are not uploaded, every image is
                // compressed with 30. A name with more than one dot is compressed with 100.
                // Otherwise the original file is used unless it exceeds MAX_IMAGE_BYTES.
                if (!view.getReplyRequest().isUploadSrcImage()) { //不上传原图时按30压缩
                    f = CoffeeUtils.compressImage(src, 30);
                } else {
                    if (hasDoubleExtension(src)) { //文件名含多个点时按100压缩
                        f = CoffeeUtils.compressImage(src, 100);
                    } else { //否则使用原文件，太大则压缩
                        f = new File(src);
                        // A file over the limit is compressed once from src at 80.
                        if (f.length() > MAX_IMAGE_BYTES) { //大于5M 就压缩
                            f = CoffeeUtils.compressImage(src, 80);
                        }
                    }
                }
                files.add(f);
            }
        }
        return files;
    }

    private boolean hasDoubleExtension(String path) {
        // Splits the whole path on literal dots: "photo.jpg" gives 2 parts (false) and
        // "photo.edit.jpg" gives 3 (true). "/sdcard/my.dir/photo.jpg" also gives 3, because the
        // dot in the directory counts too.
        return path.split("\\.").length > 2;
    }
}
