/*
 * Pages through posts requested with the "COLLECT" query type from ApiUrls.postList and hands each
 * result to a Callback. loadPostList restarts at page 1 and loadMorePostList asks for the page
 * after the current one; both build the JSON body from the page field at the moment of the call,
 * so the field is changed before the request and put back if it fails. A response is accepted only
 * when the bean is non-null and isSuccess is true; any other response or an error goes to onReject
 * with the bean as received, which may be null.
 */
package com.lorrorex.courser.coffee.model;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.PostListRequestBean;
import com.lorrorex.courser.coffee.contract.PostListContract;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;

public class CollectModel implements PostListContract.PostListModel {

    /**
     * One-based page of the last requested batch; pageSize fixes each batch at 20 posts.
     */
    private int page = 1;
    private int pageSize = 20;

    public CollectModel() {
    }

    @Override
    public void loadPostList(final Callback<PostListBean> callback) {
        // Saved so that a failed refresh from, say, page 3 returns to 3 instead of staying at 1.
        final int tempPage = page;
        page = 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildCollectRequestJson()).execute(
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
                            page = tempPage;
                            callback.onReject(bean);
                        }
                    }

                    public void handlePostError(PostListBean bean) {
                        // On this path onReject runs before page is restored, so the callback
                        // still sees the reset value.
                        callback.onReject(bean);
                        page = tempPage;
                    }
                });
    }

    @Override
    public void loadMorePostList(final Callback<PostListBean> callback) {
        // From page 1 this builds a request for page 2; on failure it drops back to 1.
        page += 1;
        new GenericRequest<PostListBean>(ApiUrls.postList,
                PostListBean.class).setTag(this).setBody(buildCollectRequestJson()).execute(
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
                            page -= 1;
                            callback.onReject(bean);
                        }
                    }

                    public void handlePostError(PostListBean bean) {
                        callback.onReject(bean);
                        page -= 1;
                    }
                });
    }

    /**
     * Page and size are copied from the fields when this runs, so the caller must set page first.
     */
    private String buildCollectRequestJson() {
        PostListRequestBean.RqbdBean.PgableBean pageableBean = new PostListRequestBean.RqbdBean.PgableBean();
        pageableBean.page = page;
        pageableBean.size = pageSize;
        PostListRequestBean.RqbdBean rqbdBean = new PostListRequestBean.RqbdBean();
        rqbdBean.qplt = "COLLECT";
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
