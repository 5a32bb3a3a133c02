/*
 * Connects the community message center view to its model. Each loadStatus() issues one status
 * request, and its callback turns the response into either the subject list with an unread total,
 * or an empty or error state. The model is built in the constructor, not passed in, and load()
 * only cancels pending requests; CommunityMsgCenterFragment calls it when its view is destroyed.
 */
package com.lorrorex.courser.messagebox.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;

public class CommunityMsgCenterPresenter implements CommunityMsgCenterContract.Presenter {

    private CommunityMsgCenterContract.View2 view;

    private CommunityMsgCenterContract.Model model;

    public CommunityMsgCenterPresenter(CommunityMsgCenterContract.View2 view) {
        this.view = view;
        model = new com.lorrorex.courser.messagebox.model.CommunityMsgCenterModel();
    }

    /**
     * Asks the message counts of the subjects: subjects with messages are listed, none gives the
     * custom empty state; a failure shows the network error, with the server's message when
     * there is one.
     */
    @Override
    public void loadStatus() {
        model.requestStatus(new Callback<CommunityMsgCenterStatus>() {
            @Override
            public void onAccept(CommunityMsgCenterStatus status) {
                CommunityMsgCenterStatus.RpbdBean body = status.getRpbd();
                if (body == null || body.getSubjectMsgStats() == null || body.getSubjectMsgStats().isEmpty()) {
                    view.showCustomEmpty();
                    return;
                }
                // Called before the subjects are listed; in CommunityMsgCenterFragment it hides
                // the loading or error view so the list underneath shows.
                view.showEmpty();
                view.showUnreadCount(body.getUnreadTotal());
                view.showSubjects(body.getSubjectMsgStats());
            }

            @Override
            public void onReject(CommunityMsgCenterStatus status) {
                view.showNetworkError();
                // The network error state is set even without a message; a null status or empty
                // msg only skips the extra error text.
                if (status != null && !TextUtils.isEmpty(status.msg)) {
                    view.showError(status.msg);
                }
            }
        });
    }

    @Override
    public void load() {
        model.cancelRequests();
    }
}
