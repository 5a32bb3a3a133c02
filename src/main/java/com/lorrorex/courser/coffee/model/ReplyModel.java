/*
 * Loads the replies under one comment in pages from ApiUrls.replyDetail and publishes a new reply
 * through PostSubmitter. loadReplies restarts at page 1 and loadMoreReplies asks for the next
 * page; both build the JSON body from the page field, so each changes page first and undoes the
 * change when the request fails. Success requires a non-null bean with isSuccess true; every other
 * outcome goes to onReject with the bean as received.
 */
package com.lorrorex.courser.coffee.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.ReplyDetailBean;
import com.lorrorex.courser.bean.coffee.ReplyDetailRequestBean;
import com.lorrorex.courser.coffee.contract.ReplyContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;

public class ReplyModel implements ReplyContract.ReplyModel {
	/**
	 * One-based page of the reply list, shared by both load methods.
	 */
	private int page = 1;
	private int pageSize = 20;
	ReplyContract.ReplyDetailCallback view;

	public ReplyModel() {
	}

	@Override
	public void loadReplies(final String commentId,final ReplyContract.ReplyDetailCallback callback) {
		// From page 3, for instance, the request asks for page 1; failure restores 3 and success
		// leaves 1.
		final int tempPage = page;
		page = 1;
		new GenericRequest<ReplyDetailBean>(ApiUrls.replyDetail,
				ReplyDetailBean.class).setBody(buildReplyDetailRequestJson(commentId)).setTag(this).execute(
				new LoginCheckCallback<ReplyDetailBean>() {
					@Override
					public void onError(ReplyDetailBean bean) {
						handleReplyError(bean);
					}

					@Override
					public void onResponse(ReplyDetailBean bean) {
						handleReplyResult(bean);
					}

					public void handleReplyResult(ReplyDetailBean bean) {
						if (bean != null && bean.isSuccess()) {
							callback.onAccept(bean);
						} else {
							callback.onReject(bean);
							page = tempPage;
						}
					}

					public void handleReplyError(ReplyDetailBean bean) {
						callback.onReject(bean);
						page = tempPage;
					}

				});
	}

	@Override
	public void loadMoreReplies(final String commentId,final ReplyContract.ReplyDetailCallback callback) {
		// Page 1 becomes a request for page 2, and goes back to 1 if it fails.
		page += 1;
		new GenericRequest<ReplyDetailBean>(ApiUrls.replyDetail,
				ReplyDetailBean.class).setBody(buildReplyDetailRequestJson(commentId)).setTag(this).execute(
				new LoginCheckCallback<ReplyDetailBean>() {
					@Override
					public void onError(ReplyDetailBean bean) {
						handleReplyError(bean);
					}

					@Override
					public void onResponse(ReplyDetailBean bean) {
						handleReplyResult(bean);
					}

					public void handleReplyResult(ReplyDetailBean bean) {
						if (bean != null && bean.isSuccess()) {
							callback.onAccept(bean);
						} else {
							callback.onReject(bean);
							page -= 1;
						}
					}

					public void handleReplyError(ReplyDetailBean bean) {
						callback.onReject(bean);
						page -= 1;
					}

				});
	}

	@Override
	public void publishReply(String commentId,String replyToId,File voiceFile, int mode, String content, Callback callback) {
		// commentId is set as the reply id and replyToId as the category id of a reply-type
		// request.
		PostRequest request = new PostRequest(PostItem.SourceType.reply, content);
		request.setMode(mode);
		request.setVoiceFile(voiceFile);
		request.setReplyId(commentId);
		request.setCategoryId(replyToId);
		PostSubmitter submitter = new PostSubmitter(request,callback);
		submitter.start();
	}

	/**
	 * Reads page and pageSize at call time; tsrq, ver, rqds and rqed are the same in every
	 * request.
	 */
	public String buildReplyDetailRequestJson(String commentId) {
		ReplyDetailRequestBean requestBean = new ReplyDetailRequestBean();
		requestBean.rqds = "";
		requestBean.rqed = "";
		requestBean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;
		requestBean.ver = 1;
		requestBean.rqbd = new ReplyDetailRequestBean.RqbdBean();
		requestBean.rqbd.commentId = commentId;
		requestBean.rqbd.pageableBean = new ReplyDetailRequestBean.RqbdBean.PageableBean();
		requestBean.rqbd.pageableBean.page = page;
		requestBean.rqbd.pageableBean.size = pageSize;
		Gson gson = new Gson();
		return gson.toJson(requestBean);
	}

	@NonNull
	private String buildReplyUrl(int replyList) {
		return String.format(ApiUrls.replyList, replyList);
	}
}
