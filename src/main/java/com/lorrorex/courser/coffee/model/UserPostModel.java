/*
 * Pages through posts requested with the "USER" query type from ApiUrls.postList for a
 * recommended-post list. loadRecommendPosts restarts at page 1 and loadMoreRecommendPosts asks for
 * the next page; the JSON body reads the page field when it is built, so the field is changed
 * first and put back if the request fails. A bean is accepted only when it is non-null and
 * isSuccess is true; anything else reaches onReject unchanged.
 */
package com.lorrorex.courser.coffee.model;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.PostListRequestBean;
import com.lorrorex.courser.coffee.contract.RecommendPostContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;

public class UserPostModel implements RecommendPostContract.RecommendPostModel {
    /**
     * One-based page of the last request; pageSize sets 20 posts per page.
     */
    private int page = 1;
    private int pageSize = 20;

    public UserPostModel() {
    }

    @Override
    public void loadRecommendPosts(final Callback<PostListBean> callback) {
        // Saves the current page so failure can restore it: from page 5 the request asks for page
        // 1, and failure returns the field to 5.
        final int tempPage = page;
        page = 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildUserRequestJson()).execute(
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
                            callback.onAccept(bean);
                        } else {
                            callback.onReject(bean);
                            page = tempPage;
                        }
                    }

                    public void handlePostError(PostListBean bean) {
                        callback.onReject(bean);
                        page = tempPage;
                    }
                });
    }

    @Override
    public void loadMoreRecommendPosts(final Callback<PostListBean> callback) {
        // Page 1 becomes a request for page 2; on failure it drops back to 1.
        page += 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildUserRequestJson()).execute(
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
                            callback.onAccept(bean);

                        } else {
                            // onReject runs before page is stepped back, so code inside the
                            // callback still sees the advanced page.
                            callback.onReject(bean);
                            page -= 1;
                        }
                    }

                    public void handlePostError(PostListBean bean) {
                        callback.onReject(bean);
                        page -= 1;
                    }

                });
    }

    /**
     * Besides page and size, only the query type varies in this body; tsrq, ver, rqds and rqed are
     * constants.
     */
    private String buildUserRequestJson() {
        PostListRequestBean.RqbdBean.PgableBean pageableBean = new PostListRequestBean.RqbdBean.PgableBean();
        pageableBean.page = page;
        pageableBean.size = pageSize;
        PostListRequestBean.RqbdBean rqbdBean = new PostListRequestBean.RqbdBean();
        rqbdBean.qplt = "USER";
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
