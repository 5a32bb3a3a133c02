/*
 * Loads the community center list on each loadCenter call and maps the result to one of three view
 * states: the list, an empty view or an error message.
 */
package com.lorrorex.courser.community.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.community.contract.CommunityContract;
import com.lorrorex.courser.community.data.CommunityCenterDataSource;

public class CommunityCenterPresenter implements CommunityContract.Presenter {

    private CommunityContract.CommunityView view;
    private CommunityContract.Model repository;

    public CommunityCenterPresenter(CommunityContract.CommunityView view) {
        this.view = view;
        this.repository = new CommunityCenterDataSource();
    }

    @Override
    public void loadCenter() {
        repository.getCommunityCenter(new Callback<CommunityCenterResult>() {

            @Override
            public void onAccept(CommunityCenterResult result) {
                // Success needs a non-null result with rpco 200 and a non-null rpbd. For example,
                // rpco 200 with an empty rpbd shows the empty view, while rpco 200 with a null
                // rpbd falls through to the error branch.
                if (result != null && result.rpco == 200 && result.rpbd != null) {
                    if (result.rpbd.size() > 0) {
                        view.showCenter(result.rpbd);
                    } else { // 空数据提示
                        view.showEmpty();
                    }
                } else if (result != null && result.msg != null) {
                    view.showError(result.msg);
                } else {
                    // With no result or no message, the view gets an empty string rather than
                    // null.
                    view.showError("");
                }
            }

            @Override
            public void onReject(CommunityCenterResult result) {
                if (result != null && result.msg != null) {
                    view.showError(result.msg);
                } else {
                    view.showError("");
                }
            }
        });
    }

    @Override
    public void release() {
        if (repository != null) {
            // After release the repository is null, so loadCenter must not be called again on this
            // instance.
            repository = null;
        }
    }
}
