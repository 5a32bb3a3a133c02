/*
 * Loads knowledge-square entries for a topic id in pages of pageSize, with a first-page load and a
 * load-more. The page counter belongs to the instance. The first-page load sets it to 1, and
 * load-more advances it before the request and steps it back when the request fails or returns
 * isSuccess false. Success is judged by isSuccess alone, and callbacks are used without null
 * checks.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.KnowledgeSquareListBean;
import com.lorrorex.courser.community.contract.CommunityTopicContract;

/**
 * 知识广场数据获取
 */

public class KnowledgeSquarePresenter implements CommunityTopicContract.KnowledgeSquareModel {

    private int page = 1;
    /**
     * Fixed at 15 and used by both methods, so first-page and load-more requests use the same page
     * size.
     */
    private int pageSize = 15;

    @Override
    public void loadKnowledgeSquare(long topIcId, final Callback<KnowledgeSquareListBean> callback) {
        this.page = 1;
        // Placeholders are page, pageSize, then the topic id, an order unlike the article list,
        // where the id comes first.
        String url = String.format(ApiUrls.communityKnowledgeSquare, page, pageSize, topIcId);
        new GenericBeanRequest<>(url, KnowledgeSquareListBean.class)
                .execute(new LoginCheckCallback<KnowledgeSquareListBean>() {
                    @Override
                    public void onAccept(KnowledgeSquareListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(KnowledgeSquareListBean response) {
                        handleFailure(response);
                    }

                    // A response with isSuccess false is turned into onReject carrying the same
                    // response.
                    public void handleSuccess(KnowledgeSquareListBean response) {
                        if(response.isSuccess()){
                            callback.onAccept(response);
                        } else {
                            handleFailure(response);
                        }
                    }

                    public void handleFailure(KnowledgeSquareListBean response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void loadMoreKnowledgeSquare(long topIcId, final Callback<KnowledgeSquareListBean> callback) {
        // Starting from page 1 this requests page 2, and each further call goes one higher.
        this.page++;
        String url = String.format(ApiUrls.communityKnowledgeSquare, page, pageSize, topIcId);
        new GenericBeanRequest<>(url, KnowledgeSquareListBean.class)
                .execute(new LoginCheckCallback<KnowledgeSquareListBean>() {
                    @Override
                    public void onAccept(KnowledgeSquareListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(KnowledgeSquareListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(KnowledgeSquareListBean response) {
                        if(response.isSuccess()){
                            callback.onAccept(response);
                        } else {
                            handleFailure(response);
                        }
                    }

                    // Runs after a rejected request or an unsuccessful response; the decrement
                    // follows onReject, so a load-more started inside onReject would still ask for
                    // the advanced page.
                    public void handleFailure(KnowledgeSquareListBean response) {
                        callback.onReject(response);
                        page--;
                    }
                });
    }
}
