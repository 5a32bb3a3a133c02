package com.lorrorex.courser.messagebox.presenter;

import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;

public class CommunityMsgCenterPresenter implements CommunityMsgCenterContract.Presenter {

    private CommunityMsgCenterContract.View2 view;

    private CommunityMsgCenterContract.Model model;

    public CommunityMsgCenterPresenter(CommunityMsgCenterContract.View2 view) {
        this.view = view;
        model = new com.lorrorex.courser.messagebox.model.CommunityMsgCenterModel();
    }

    @Override
    public void loadStatus() {

    }

    /**
     * load() only cancels the model's pending requests; the fragment calls it from onDestroyView.
     */
    @Override
    public void load() {
        model.cancelRequests();
    }
}
