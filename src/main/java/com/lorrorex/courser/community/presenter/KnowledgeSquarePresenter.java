/*
 * Loads and pages a knowledge square list for an id into a view, and can attach a separate
 * message-center presenter for a page view. loadFirstPage and refresh send the same first-page
 * request. loadFirstPage turns off refresh and hides loading, while refresh hides the refresh
 * indicator. loadNextPage appends pages and updates whether more exist, with page position kept in
 * the model.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.community.KnowledgeSquareListBean;
import com.lorrorex.courser.community.contract.CommunityTopicContract;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.courser.messagebox.presenter.CommunityMsgCenterPresenter;

public class KnowledgeSquarePresenter implements CommunityTopicContract.KnowledgeSquareContract {

    private CommunityTopicContract.KnowledgeSquareModel model;

    private CommunityTopicContract.KnowledgeSquareView view;

    /**
     * Null until attachPageView runs; detachPageView checks for that.
     */
    private CommunityMsgCenterContract.Presenter pageSubscription;

    public KnowledgeSquarePresenter(CommunityTopicContract.KnowledgeSquareView view) {
        this.view = view;
        // Fully qualified because the data-layer model shares this class's simple name.
        model = new com.lorrorex.courser.community.data.KnowledgeSquarePresenter();
    }

    @Override
    public void attachPageView(CommunityMsgCenterContract.View2 view) {
        // Each call replaces any previously attached message-center presenter.
        pageSubscription = new CommunityMsgCenterPresenter(view);
    }

    @Override
    public void detachPageView() {
        if(pageSubscription != null){
            // Detaching calls loadStatus on the attached presenter, and the reference is not
            // cleared afterwards.
            pageSubscription.loadStatus();
        }
    }

    @Override
    public void loadFirstPage(long id) {
        // Only the first load switches refresh off; refresh() leaves it as it is.
        view.setRefreshEnabled(false);
        model.loadFirstPage(id, new Callback<KnowledgeSquareListBean>() {
            @Override
            public void onAccept(KnowledgeSquareListBean knowledgeSquareListBean) {
                view.hideLoading();
                // An unsuccessful reply, or one without rpbd, only hides loading; no content,
                // empty state or error is shown.
                if (knowledgeSquareListBean != null && knowledgeSquareListBean.isSuccess()) {
                    if (knowledgeSquareListBean.rpbd != null) {
                        if (knowledgeSquareListBean.getData().size() > 0) {
                            view.showKnowledge(knowledgeSquareListBean.getData());
                        } else {
                            // A successful reply with an empty list shows the empty state rather
                            // than an empty list.
                            view.showEmptyState(0, 0, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onReject(KnowledgeSquareListBean knowledgeSquareListBean) {
                view.hideLoading();
                view.showLoadFailed();
            }
        });
    }

    @Override
    public void refresh(long id) {
        model.loadFirstPage(id, new Callback<KnowledgeSquareListBean>() {
            @Override
            public void onAccept(KnowledgeSquareListBean knowledgeSquareListBean) {
                // Same branching as loadFirstPage, but it hides the refresh indicator instead of
                // the loading one.
                view.hideRefreshing();
                if (knowledgeSquareListBean != null && knowledgeSquareListBean.isSuccess()) {
                    if (knowledgeSquareListBean.rpbd != null) {
                        if (knowledgeSquareListBean.getData().size() > 0) {
                            view.showKnowledge(knowledgeSquareListBean.getData());
                        } else {
                            view.showEmptyState(0, 0, 0, 0);
                        }
                    }
                }
            }

            @Override
            public void onReject(KnowledgeSquareListBean knowledgeSquareListBean) {
                view.showLoadFailed();
                view.hideRefreshing();
            }
        });
    }

    @Override
    public void loadNextPage(long id) {
        model.loadMore(id, new Callback<KnowledgeSquareListBean>() {
            @Override
            public void onAccept(KnowledgeSquareListBean knowledgeSquareListBean) {
                // isSuccess is called without a null check, so the model must pass a non-null bean
                // here.
                if (knowledgeSquareListBean.isSuccess()) {
                    view.setHasMore(knowledgeSquareListBean.getData().size() > 0);
                    view.appendKnowledge(knowledgeSquareListBean.getData());
                } else {
                    // An unsuccessful reply is routed through onReject, so it gets the same toast
                    // handling as a rejected one.
                    onReject(knowledgeSquareListBean);
                }
            }

            @Override
            public void onReject(KnowledgeSquareListBean knowledgeSquareListBean) {
                // hasMore is not changed on failure; a toast is shown, and only when the message
                // is non-empty.
                if (knowledgeSquareListBean != null && !TextUtils.isEmpty(knowledgeSquareListBean.msg)) {
                    view.showToast(knowledgeSquareListBean.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void detach() {

    }
}
