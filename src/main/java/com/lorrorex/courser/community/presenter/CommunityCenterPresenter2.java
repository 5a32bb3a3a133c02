/*
 * Fetches community center data on each refreshCommunityCenter call and hands it to the view. A
 * successful reply goes to showCommunityCenter, and every other outcome goes to
 * appendCommunityCenter.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.community.contract.CommunityCenterContract;
import com.lorrorex.courser.community.data.CommunityCenterPresenter;

public class CommunityCenterPresenter2 implements CommunityCenterContract.Presenter {

    private CommunityCenterContract.View2 view;

    private CommunityCenterContract.Model model;

    public CommunityCenterPresenter2(CommunityCenterContract.View2 view) {
        this.view = view;
        model = new CommunityCenterPresenter();
    }

    @Override
    public void load() {

    }

    @Override
    public void refreshCommunityCenter() {
        model.loadCommunityCenter(new Callback<CommunityCenterResult>() {
            @Override
            public void onAccept(CommunityCenterResult communityCenterResult) {
                if (communityCenterResult != null && communityCenterResult.isSuccess()) {
                    view.showCommunityCenter(communityCenterResult);
                } else {
                    // Null or unsuccessful replies are passed through as they are, so
                    // appendCommunityCenter may receive null.
                    view.appendCommunityCenter(communityCenterResult);
                }
            }

            @Override
            public void onReject(CommunityCenterResult communityCenterResult) {
                // Rejections follow the same path as unsuccessful replies.
                view.appendCommunityCenter(communityCenterResult);
            }
        });
    }


}
