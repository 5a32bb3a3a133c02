/*
 * Loads a post's detail and its replies in pages from ApiUrls.postDetail, and submits a reply to a
 * post through PostSubmitter. loadPostDetail restarts at page 1 and loadPostReplies fetches the
 * following page; both take an order value that is sent as the sort field, and both build the body
 * through buildDetailRequestJson, buildDetailRqbd and buildPageable, which read the page field at
 * that moment. A failed load returns page to its value before the call, so the next call repeats
 * the same page.
 */
package com.lorrorex.courser.coffee.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostDetailBean;
import com.lorrorex.courser.bean.coffee.PostDetailRequestBean;
import com.lorrorex.courser.coffee.contract.PostDetailContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;

import java.io.File;

public class PostDetailModel implements PostDetailContract.PostDetailModel {

	private static final int SORT_DEFAULT = 1;
	private static final int SORT_HOT = 2;
	private static final int SORT_NEW = 3;
	private static final int SORT_TOP = 4;
	/**
	 * Shared by both load methods; each must adjust it before the request body is built.
	 */
	private int page = 1;
	private int pageSize = 20;

	private String commentType;
	private String commentRef;
	private String commentAuthor;
	private String commentContent;
	private String commentTitle;
	private boolean commentFlag;
	private int commentSort;
	private int commentMode;
	private Callback commentCallback;

	@Override
	public void loadPostDetail(final Callback<PostDetailBean> callback, String postId, int order) {
		// With page at 4 the request asks for page 1; success leaves page at 1 so the next
		// loadPostReplies asks for 2, while failure puts 4 back.
		final int tempPage = page;
		page = 1;
		new GenericRequest<PostDetailBean>(ApiUrls.postDetail,
				PostDetailBean.class).setBody(buildDetailRequestJson(postId,order)).setTag(this).execute(
				new LoginCheckCallback<PostDetailBean>() {
					@Override
					public void onError(PostDetailBean bean) {
						handleDetailError(bean);
					}

					@Override
					public void onResponse(PostDetailBean bean) {
						handleDetailResult(bean);
					}

					public void handleDetailResult(PostDetailBean bean) {
						if (bean != null && bean.isSuccess()) {
							callback.onAccept(bean);
						} else {
							callback.onReject(bean);
							page = tempPage;
						}
					}

					public void handleDetailError(PostDetailBean bean) {
						callback.onReject(bean);
						page = tempPage;
					}

				});
	}

	@Override
	public void loadPostReplies(final Callback<PostDetailBean> callback, String postId, int order) {
		// From page 1 this requests page 2 and, on failure, returns to 1.
		page += 1;
		new GenericRequest<PostDetailBean>(ApiUrls.postDetail,
				PostDetailBean.class).setBody(buildDetailRequestJson(postId,order)).setTag(this).execute(
				new LoginCheckCallback<PostDetailBean>() {
					@Override
					public void onError(PostDetailBean bean) {
						handleDetailError(bean);
					}

					@Override
					public void onResponse(PostDetailBean bean) {
						handleDetailResult(bean);
					}

					public void handleDetailResult(PostDetailBean bean) {
						// A null bean or one with isSuccess false is rejected and the page is
						// stepped back.
						if (bean != null && bean.isSuccess()) {
							callback.onAccept(bean);
						} else {
							page -= 1;
							callback.onReject(bean);
						}
					}

					public void handleDetailError(PostDetailBean bean) {
						page -= 1;
						callback.onReject(bean);
					}

				});
	}

	/**
	 * The body carries the post id, sort and paging, with tsrq taken from
	 * CoffeeUtils.START_TIMESTAMP_SECONDS and empty rqds and rqed strings.
	 */
	public String buildDetailRequestJson(String postId, int sort) {
		PostDetailRequestBean requestBean = new PostDetailRequestBean();
		requestBean.rqds = "";
		requestBean.rqed = "";
		requestBean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;
		requestBean.rqbd = buildDetailRqbd(postId,sort);
		Gson gson = new Gson();
		return gson.toJson(requestBean);
	}

	public PostDetailRequestBean.RqbdBean buildDetailRqbd(String postId, int sort) {
		PostDetailRequestBean.RqbdBean rqbdBean = new PostDetailRequestBean.RqbdBean();
		rqbdBean.pgable = buildPageable();
		rqbdBean.postId = postId;
		rqbdBean.sort = sort;
		return rqbdBean;
	}

	public PostDetailRequestBean.RqbdBean.PgableBean buildPageable() {
		PostDetailRequestBean.RqbdBean.PgableBean pageableBean = new PostDetailRequestBean.RqbdBean.PgableBean();
		pageableBean.page = page;
		pageableBean.size = pageSize;
		return pageableBean;
	}

	@Override
	public void submitReply(String postId, File imageFile, String voicePath, int mode, String content, boolean anonymous, Callback callback) {
		// The reply is sent as a comment-type request whose parent is the post; the voice path
		// becomes a File only when it names an existing file.
		PostRequest request = new PostRequest(PostItem.SourceType.comment, content);
		request.setParentId(postId);
		request.addImage(imageFile);
		request.setMode(mode);
		request.setVoiceFile(resolveExistingFile(voicePath));
		request.setAnonymous(anonymous);
		PostSubmitter submitter = new PostSubmitter(request,callback);
		submitter.start();
	}

	/**
	 * Returns null for a null or empty path and for a path with no file behind it, otherwise a
	 * File for the path.
	 */
	private File resolveExistingFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File voiceFile = new File(filePath);
			if (voiceFile.exists()) {
				return voiceFile;
			}
		}
		return null;
	}

}
