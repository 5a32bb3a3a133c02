/*
 * Loads a module news screen in two chained requests: the topic list from ApiUrls.bbsAllPosts,
 * then the first page of posts with the "MODULE" query type, and both go together to onNewsLoaded.
 * loadNewsDetails fetches later pages and passes null for the topic list. The JSON body reads the
 * page field when it is built, so each post request moves page first and moves it back when the
 * request fails.
 */
package com.lorrorex.courser.coffee.model;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.PostListRequestBean;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.LatestNewsContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;

public class CoffeeModuleModel implements
		LatestNewsContract.LatestNewsModel {
	/**
	 * Page number of the last post request; 1 after a first load, raised by each loadNewsDetails
	 * call.
	 */
	private int page = 1;
	private int pageSize = 20;

	@Override
	public void loadLatestNews(final LatestNewsContract.LatestNewsCallback callback) {
		// Only a successful topic list leads on to the post request.
		new GenericBeanRequest<TopicListBean>(ApiUrls.bbsAllPosts,
				TopicListBean.class).setTag(this).execute(
				new LoginCheckCallback<TopicListBean>() {
					@Override
					public void onError(TopicListBean bean) {
						handleTopicError(bean);
					}

					@Override
					public void onResponse(TopicListBean bean) {
						handleTopicResult(bean);
					}

					public void handleTopicResult(TopicListBean bean) {
						if (bean != null && bean.isSuccess()) {
							loadModulePosts(callback, bean);
						} else {
							// A null or unsuccessful response reports a fixed message, not the
							// bean's msg.
							callback.onNewsFailed("网络不给力");
						}
					}

					public void handleTopicError(TopicListBean bean) {
						if(bean == null)
							callback.onNewsFailed("网络不给力");
						else
							callback.onNewsFailed(bean.msg);
					}

				});
	}

	@Override
	public void loadNewsDetails(final LatestNewsContract.LatestNewsCallback callback) {
		// Raised before the body is built, so page 1 becomes a request for page 2 of 20 posts.
		page += 1;
		new GenericRequest<PostListBean>(ApiUrls.postList,
				PostListBean.class).setTag(this).setBody(buildModuleRequestJson()).execute(
				new LoginCheckCallback<PostListBean>() {
					@Override
					public void onError(PostListBean bean) {
						handlePostError(bean);
					}

					@Override
					public void onResponse(PostListBean bean) {
						handlePostResult(bean);
					}

					public void handlePostResult(PostListBean bean) {
						if (bean != null && bean.isSuccess()) {
							// Null in place of the topic list marks this as a further page rather
							// than a first load.
							callback.onNewsLoaded(bean,null);
						} else {
							callback.onNewsFailed("网络不给力");
							page -= 1;
						}
					}

					public void handlePostError(PostListBean bean) {
						// A failed page 3 leaves page at 2, so the next call asks for page 3
						// again.
						page -= 1;
						if(bean == null)
							callback.onNewsFailed("网络不给力");
						else
							callback.onNewsFailed(bean.msg);
					}
				});
	}

	public void loadModulePosts(final LatestNewsContract.LatestNewsCallback callback, final TopicListBean topicList) {
		// The old page is kept so a failed first load can restore it: page 4 becomes 1 for the
		// request and returns to 4 on failure, while success leaves it at 1 so the next
		// loadNewsDetails asks for page 2.
		final int tempPage = page;
		page = 1;
		new GenericRequest<PostListBean>(ApiUrls.postList,
				PostListBean.class).setTag(this).setBody(buildModuleRequestJson()).execute(
				new LoginCheckCallback<PostListBean>() {
					@Override
					public void onError(PostListBean bean) {
						handlePostError(bean);
					}

					@Override
					public void onResponse(PostListBean bean) {
						handlePostResult(bean);
					}

					public void handlePostResult(PostListBean bean) {
						if (bean != null && bean.isSuccess()) {
							callback.onNewsLoaded(bean,topicList);

						} else {
							callback.onNewsFailed("网络不给力");
							page = tempPage;
						}
					}

					public void handlePostError(PostListBean bean) {
						page = tempPage;
						if (bean == null) {
							callback.onNewsFailed("网络不给力");
						} else {
							callback.onNewsFailed(bean.msg);
						}
					}
				});
	}

	private String buildModuleRequestJson() {
		PostListRequestBean.RqbdBean.PgableBean pageableBean = new PostListRequestBean.RqbdBean.PgableBean();
		pageableBean.page = page;
		pageableBean.size = pageSize;
		PostListRequestBean.RqbdBean rqbdBean = new PostListRequestBean.RqbdBean();
		rqbdBean.qplt = "MODULE";
		rqbdBean.pgable = pageableBean;
		PostListRequestBean requestBean = new PostListRequestBean();
		requestBean.rqbd = rqbdBean;
		requestBean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;
		requestBean.ver = 1;
		requestBean.rqds = "";
		requestBean.rqed = "";
		Gson gson = new Gson();
		return gson.toJson(requestBean);
	}
}
