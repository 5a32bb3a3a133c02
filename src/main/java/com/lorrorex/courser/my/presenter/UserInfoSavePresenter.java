/*
 * Saves a SettingUserInfo through a UserInfoRepository and maps the result onto the view's loading
 * calls: a non-null reply with rpco 200 calls showLoading, while any other reply or a rejection
 * calls hideLoading. The view comes from SettingContract and the model from UserInfoContract; load
 * does nothing.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.my.contract.SettingContract;
import com.lorrorex.courser.my.contract.UserInfoContract;
import com.lorrorex.courser.my.remote.UserInfoRepository;

public class UserInfoSavePresenter implements SettingContract.SettingPresenter {

    SettingContract.SettingView view;
    UserInfoContract.UserInfoModel model;

    public UserInfoSavePresenter(SettingContract.SettingView view) {
        this.view = view;
        this.model = new UserInfoRepository();
    }

    @Override
    public void load() {

    }

    @Override
    public void saveUserInfo(SettingUserInfo userInfo) {
        model.updateUserInfo(userInfo, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean updateUserDataBean) {
                if (updateUserDataBean != null && updateUserDataBean.rpco == 200) {
                    view.showLoading();
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onReject(UpdateUserDataBean updateUserDataBean) {
                view.hideLoading();
            }
        });
    }
}
