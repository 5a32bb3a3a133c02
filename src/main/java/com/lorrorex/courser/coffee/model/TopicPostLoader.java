/*
 * Loads a topic's detail and then pages of posts for the topic's section. loadTopicDetail fetches
 * the detail and, on success, loadPosts requests page 1, while loadTopicPosts requests the next
 * page. Both share pageNumber, which buildPostListJson reads when the body is built, so the page
 * must be set before that call. On failure each method restores the previous page so a retry asks
 * for the same page again. Every failure reaches onTopicDetailFailed with the server message or a
 * fixed fallback message.
 */
package com.lorrorex.courser.coffee.model;

import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.PostListRequestBean;
import com.lorrorex.courser.bean.coffee.TopicDetailBean;
import com.lorrorex.courser.coffee.contract.TopicDetailContract.TopicDetailCallback;
import com.lorrorex.courser.coffee.contract.TopicDetailContract.TopicDetailModel;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

public class TopicPostLoader implements TopicDetailModel {

    /**
     * The page last requested. It starts at 1 and only the two post-list loads change it.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    public void loadTopicDetail(String topicId, final TopicDetailCallback callback) {

        new GenericBeanRequest<TopicDetailBean>(buildTopicUrl(topicId), TopicDetailBean.class).setTag(this).execute(new LoginCheckCallback<TopicDetailBean>() {

            @Override
            public void onSuccess(TopicDetailBean result) {
                TopicViewModel viewModel;
                // Posts are requested only after the detail succeeds, because the section id comes
                // from its view model.
                if (result == null || !result.isSuccess()) {
                    callback.onTopicDetailFailed("网络不给力");
                } else {
                    viewModel = result.getViewModel();
                    loadPosts(viewModel, callback);
                }
            }

            @Override
            public void onFailure(TopicDetailBean result) {

                if (result != null) {
                    callback.onTopicDetailFailed(result.msg);
                } else {
                    callback.onTopicDetailFailed("网络不给力");
                }
            }

        });

    }

    private String buildTopicUrl(String topicId) {
        return String.format(ApiUrls.bbsStnDetail, topicId);
    }

    private void loadPosts(final TopicViewModel viewModel, final TopicDetailCallback callback) {
        // Saved so a failed reload does not lose paging. Example: after pages 1 to 3 were loaded,
        // this sets 1; on failure it goes back to 3, so the next loadTopicPosts asks for page 4.
        final int savedPage = pageNumber;
        this.pageNumber = 1;
        new GenericRequest<PostListBean>(ApiUrls.bbsPostList, PostListBean.class).setTag(this).setBodyString(buildPostListJson(viewModel.getSectionId())).execute(new LoginCheckCallback<PostListBean>() {
            @Override
            public void onSuccess(PostListBean result) {

                if (result == null || !result.isSuccess()) {
                    if (result != null) {
                        callback.onTopicDetailFailed(result.msg);
                    } else {
                        callback.onTopicDetailFailed("网络不给力");
                    }
                    pageNumber = savedPage;
                } else {
                    // The first page is delivered together with the view model, while later pages
                    // pass null instead.
                    callback.onTopicDetailLoaded(viewModel, result);

                }
            }

            @Override
            public void onFailure(PostListBean result) {

                pageNumber = savedPage;
                if (result != null) {
                    callback.onTopicDetailFailed(result.msg);
                } else {
                    callback.onTopicDetailFailed("网络不给力");
                }
            }

        });
    }

    @Override
    public void loadTopicPosts(final String sId, final TopicDetailCallback callback) {
        // Incremented before the body is built so the request carries the new page. Example: from
        // 1 this asks for page 2, and a failure takes it back to 1.
        this.pageNumber += 1;

        new GenericRequest<PostListBean>(ApiUrls.bbsPostList, PostListBean.class).setTag(this).setBodyString(buildPostListJson(sId)).execute(new LoginCheckCallback<PostListBean>() {
            @Override
            public void onSuccess(PostListBean result) {

                if (result == null || !result.isSuccess()) {
                    if (result != null) {
                        callback.onTopicDetailFailed(result.msg);
                    } else {
                        callback.onTopicDetailFailed("网络不给力");
                    }
                    pageNumber += -1;
                } else {

                    callback.onTopicDetailLoaded(null, result);
                }
            }

            @Override
            public void onFailure(PostListBean result) {

                pageNumber += -1;
                if (result != null) {
                    callback.onTopicDetailFailed(result.msg);
                } else {
                    callback.onTopicDetailFailed("网络不给力");
                }
            }

        });
    }

    private String buildPostListJson(String sectionId) {
        PostListRequestBean.RqbdBean.PgableBean pgable = new PostListRequestBean.RqbdBean.PgableBean();
        pgable.page = pageNumber;
        pgable.size = pageSize;

        PostListRequestBean.RqbdBean rqbd = new PostListRequestBean.RqbdBean();
        // Asks for posts by section, with page and size taken from the fields.
        rqbd.qplt = "SECTION";//按照专区请求
        rqbd.sId = sectionId;
        rqbd.pgable = pgable;
        PostListRequestBean bean = new PostListRequestBean();

        bean.rqbd = rqbd;
        // These envelope fields match the ones PostSubmitter builds: the fixed timestamp, empty
        // rqds and rqed, and version 1.
        bean.tsrq = CoffeeUtils.START_TIMESTAMP_SECONDS;
        bean.ver = 1;
        bean.rqds = "";
        bean.rqed = "";
        return new Gson().toJson(bean);
    }

}
