/*
 * Sends user settings to the server through UserInfoUpdateRequest in two variants.
 * saveSettingsWithGrades shows the given grades only when the reply is non-null and isSuccess
 * returns true, while saveSettings shows the settings it was given on any accepted reply without
 * looking at it. Rejections produce no view call, and load only cancels the model's pending work.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.my.contract.SettingUpdateContract;
import com.lorrorex.courser.my.remote.UserInfoUpdateRequest;

public class UserInfoPresenter implements SettingUpdateContract.SettingUpdatePresenter {

    private SettingUpdateContract.SettingUpdateView view;
    private SettingUpdateContract.SettingUpdateModel model;

    public UserInfoPresenter(SettingUpdateContract.SettingUpdateView view) {
        this.view = view;
        this.model = new UserInfoUpdateRequest();
    }

    @Override
    public void saveSettingsWithGrades(SettingUserInfo info, GradeShowListBean grades) {
        model.requestUpdate(info, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean updateUserDataBean) {
                if (updateUserDataBean != null && updateUserDataBean.isSuccess()) {
                    // The grades passed in are shown, not data from the reply; info and grades are
                    // captured by the callback, so they must stay effectively final.
                    view.showGrades(grades);
                }
            }

            @Override
            public void onReject(UpdateUserDataBean updateUserDataBean) {

            }
        });
    }

    @Override
    public void saveSettings(SettingUserInfo info) {
        model.requestUpdate(info, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean updateUserDataBean) {
                // The reply is not inspected, so a failed update still shows the settings that
                // were sent.
                view.showSettings(info);
            }

            @Override
            public void onReject(UpdateUserDataBean updateUserDataBean) {

            }
        });
    }

    @Override
    public void load() {
        if (this.model != null) {
            this.model.cancel();
        }
    }
}
