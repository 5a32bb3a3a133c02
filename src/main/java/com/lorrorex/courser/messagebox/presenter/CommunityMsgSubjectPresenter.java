/*
 * Drives the message list of one community subject. The constructor builds the model and registers
 * a callback on it, so results of refresh() and loadMore() arrive later through that callback, not
 * as return values. The subject id is stored in the model and read back from it on every refresh
 * or loadMore call. The mode returned with each success or failure decides whether the view
 * replaces its list or appends to it.
 */
package com.lorrorex.courser.messagebox.presenter;

import com.lorrorex.courser.bean.messagebox.CommunityMsgSubjectResponse;
import com.lorrorex.courser.messagebox.contract.CommunityMsgSubjectContract;

public class CommunityMsgSubjectPresenter implements CommunityMsgSubjectContract.Presenter {
    private CommunityMsgSubjectContract.View2 view;

    private CommunityMsgSubjectContract.Model model;

    public CommunityMsgSubjectPresenter(CommunityMsgSubjectContract.View2 view) {
        this.view = view;
        model = new com.lorrorex.courser.messagebox.model.CommunityMsgSubjectModel();
        model.setCallback(createCallback());
    }

    private CommunityMsgSubjectContract.Callback createCallback() {
        return new CommunityMsgSubjectContract.Callback() {
            @Override
            public void onSuccess(CommunityMsgSubjectResponse response, int mode) {
                // A refresh ends the loading state and replaces the list; any other mode counts as
                // load-more, which switches load-more off and appends the page; only onHasMore
                // switches it on again.
                if (mode == CommunityMsgSubjectContract.MODE_REFRESH) {
                    view.hideLoading();
                    view.showContent();
                    // Reads through getRpbd().getMessages() with no null checks, so a successful
                    // response must carry a body with its message list set.
                    view.showMessages(response.getRpbd().getMessages().getCot());
                } else {
                    view.setLoadMoreEnabled(false);
                    view.appendMessages(response.getRpbd().getMessages().getCot());
                }
            }

            @Override
            public void onEmpty() {
                view.hideLoading();
                view.showEmpty();
            }

            @Override
            public void onHasMore() {
                view.setLoadMoreEnabled(true);
            }

            @Override
            public void onNoMoreData() {
                view.setLoadMoreEnabled(false);
            }

            @Override
            public void onFailure(int errorCode, String info, int mode) {
                if (mode == CommunityMsgSubjectContract.MODE_REFRESH) {
                    view.hideLoading();
                    view.showNetworkError();
                } else {
                    view.setLoadMoreEnabled(false);
                    view.showError(info);
                }
            }
        };
    }

    @Override
    public void setSubjectId(long subjectId) {
        model.setSubjectId(subjectId);
    }

    @Override
    public void loadMore() {
        model.loadNextPage(model.getSubjectId());
    }

    @Override
    public void refresh() {
        model.refreshPage(model.getSubjectId());
    }

    @Override
    public void load() {
        model.cancelRequests();
    }
}
