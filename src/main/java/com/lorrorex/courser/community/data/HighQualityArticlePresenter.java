/*
 * Loads a topic's article list fifteen at a time, with a first-page load and a load-more.
 * loadArticles resets the page counter to 1. loadMoreArticles advances the counter before
 * requesting and restores it when the request or its response fails. Both treat a null response or
 * isSuccess false as failure and give the caller either onAccept or onReject. The counter belongs
 * to the instance, so first-page and load-more calls must go to the same presenter.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.HighQualityReadArticleListBean;
import com.lorrorex.courser.community.contract.HighQualityReadArticleContract;

public class HighQualityArticlePresenter implements HighQualityReadArticleContract.ArticleListModel {

    /**
     * Page most recently requested; the topic id is not stored, so callers pass the same topicId
     * to both methods.
     */
    private int page = 1;

    @Override
    public void loadArticles(String topicId, final Callback<HighQualityReadArticleListBean> callback) {
        // Reset before the URL is built, so a fresh load asks for page 1 with page size 15
        // whatever load-more calls came before.
        page = 1;
        String url = String.format(ApiUrls.articleListOfTopic, topicId, page, 15);
        new GenericBeanRequest<>(url, HighQualityReadArticleListBean.class)
                .execute(new LoginCheckCallback<HighQualityReadArticleListBean>() {
                    @Override
                    public void onAccept(HighQualityReadArticleListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(HighQualityReadArticleListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(HighQualityReadArticleListBean response) {
                        if (response == null || !response.isSuccess()) {
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    // No page change here, because loadArticles already set page to 1.
                    public void handleFailure(HighQualityReadArticleListBean response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void loadMoreArticles(String topicId, final Callback<HighQualityReadArticleListBean> callback) {
        // Advanced before the request so the URL carries the next page: right after loadArticles
        // this call asks for page 2.
        page++;
        String url = String.format(ApiUrls.articleListOfTopic, topicId, page, 15);
        new GenericBeanRequest<>(url, HighQualityReadArticleListBean.class)
                .execute(new LoginCheckCallback<HighQualityReadArticleListBean>() {
                    @Override
                    public void onAccept(HighQualityReadArticleListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(HighQualityReadArticleListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(HighQualityReadArticleListBean response) {
                        if (response == null || !response.isSuccess()) {
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    // Puts the counter back. For example, page goes from 1 to 2 for the request, a
                    // failure returns it to 1, and the next load-more retries page 2.
                    public void handleFailure(HighQualityReadArticleListBean response) {
                        callback.onReject(response);
                        page--;
                    }
                });
    }
}
