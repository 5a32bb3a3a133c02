/*
 * Loads a topic's article list into a view and pages through it. Page position is kept in the
 * model, since only the topic id is passed. loadFirstPage and refresh share one path that replaces
 * the list or shows an empty state. loadNextPage appends and updates whether more pages exist.
 * Failures hide loading or keep paging open, and show an error toast when a message is present.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.HighQualityReadArticleListBean;
import com.lorrorex.courser.community.contract.HighQualityReadArticleContract;
import com.lorrorex.courser.community.data.HighQualityArticlePresenter;

public class ArticleListPresenter implements HighQualityReadArticleContract.ArticleListContract {

    private HighQualityReadArticleContract.ArticleListModel model;

    private HighQualityReadArticleContract.ArticleListView view;

    public ArticleListPresenter(HighQualityReadArticleContract.ArticleListView view) {
        this.view = view;
        model = new HighQualityArticlePresenter();
    }

    @Override
    public void loadFirstPage(String topicId) {
        model.loadArticles(topicId, new Callback<HighQualityReadArticleListBean>() {
            @Override
            public void onAccept(HighQualityReadArticleListBean highQualityReadArticleListBean) {
                // Hidden before the size check, so it runs for empty and filled results alike. The
                // bean and its list data must be non-null here.
                view.hideRefreshing();
                if (highQualityReadArticleListBean.getListData().size() == 0){
                    // An empty first page shows the empty state, with four zero arguments, instead
                    // of an empty list.
                    view.showEmptyState(0, 0, 0, 0);
                } else {
                    view.showArticles(highQualityReadArticleListBean.getListData(), highQualityReadArticleListBean.getTopic());
                }
            }

            @Override
            public void onReject(HighQualityReadArticleListBean highQualityReadArticleListBean) {
                view.hideLoading();
                if (highQualityReadArticleListBean != null && !TextUtils.isEmpty(highQualityReadArticleListBean.msg)) {
                    view.showToast(highQualityReadArticleListBean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void refresh(String topicId) {
        // Refreshing uses the same request and handling as the first load.
        loadFirstPage(topicId);
    }

    @Override
    public void loadNextPage(String topicId) {
        model.loadMoreArticles(topicId, new Callback<HighQualityReadArticleListBean>() {
            @Override
            public void onAccept(HighQualityReadArticleListBean highQualityReadArticleListBean) {
                // An empty page ends paging; any non-empty page, even a short one, keeps it open.
                view.setHasMore(highQualityReadArticleListBean.getListData().size() > 0);
                view.appendArticles(highQualityReadArticleListBean.getListData());
            }

            @Override
            public void onReject(HighQualityReadArticleListBean highQualityReadArticleListBean) {
                // A failed page leaves hasMore true, so paging stays open for another
                // loadNextPage.
                view.setHasMore(true);
            }
        });
    }

    @Override
    public void detach() {

    }


}
