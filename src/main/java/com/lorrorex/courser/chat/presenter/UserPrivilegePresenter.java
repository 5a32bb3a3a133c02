/*
 * Loads the current user's privilege info through a data source it builds itself, and tells the
 * view whether the privilege is granted or revoked. load starts the data source. refresh registers
 * the callback that turns a response into one of the two view calls.
 */
package com.lorrorex.courser.chat.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.chat.UserPrivilegeInfo;
import com.lorrorex.courser.chat.api.PrivilegeDataSource;
import com.lorrorex.courser.chat.contract.PrivilegeContract;

/**
 * @ClassName UserPrivilegePresenter
 */
public class UserPrivilegePresenter implements PrivilegeContract.PrivilegePresenter {
    private final PrivilegeDataSource repository;
    private PrivilegeContract.PrivilegeView view;

    public UserPrivilegePresenter(PrivilegeContract.PrivilegeView view) {
        this.view = view;
        repository = new PrivilegeDataSource();
    }

    @Override
    public void load() {
        repository.load();
    }

    @Override
    public void refresh() {
        repository.onPrivilegeLoaded(new Callback<UserPrivilegeInfo>() {
            @Override
            public void onAccept(UserPrivilegeInfo data) {
                // Granted needs all three checks to pass. A null response, a failed one, or one
                // without data goes to revoked, which receives the raw response, possibly null.
                if (data != null && data.isSucceed() && data.getData() != null) {
                    view.onPrivilegeGranted(data);
                } else {
                    view.onPrivilegeRevoked(data);
                }
            }

            @Override
            public void onReject(UserPrivilegeInfo data) {
                view.onPrivilegeRevoked(data);
            }
        });
    }
}
