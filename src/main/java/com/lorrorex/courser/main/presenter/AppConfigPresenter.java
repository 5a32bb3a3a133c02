/*
 * Connects an app-config view to a repository. loadConfig shows a loading indicator and asks the
 * repository for one config type, passing this presenter as the callback. The answer returns
 * through onAccept or onReject, which both hide loading first. Accepted data is shown only when
 * its rpco is 200, and a rejection is reported as a network-unavailable error carrying the
 * rejected payload.
 */
package com.lorrorex.courser.main.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.AppConfigData;
import com.lorrorex.courser.main.contract.AppConfigContract;
import com.lorrorex.courser.main.repository.AppConfigRepository;

public class AppConfigPresenter implements Callback<AppConfigData>, AppConfigContract.AppConfigPresenter {

    private AppConfigContract.AppConfigModel mRepository;
    private AppConfigContract.AppConfigView mView;

    public AppConfigPresenter(AppConfigContract.AppConfigView view) {
        mView = view;
        mRepository = new AppConfigRepository();
    }

    @Override
    public void loadConfig(int configType) {
        if(mView != null) {
            mView.showLoading();
        }
        mRepository.requestConfig(configType, this);
    }

    @Override
    public void onAccept(AppConfigData appConfigData) {
        if(mView != null) {
            mView.hideLoading();
        }
        if(appConfigData == null){
            mView.showError(BaseErrorView.ErrorType.NoData, appConfigData);
            return;
        }
        // Any rpco other than 200 leaves the view with loading hidden and nothing else shown.
        if(appConfigData.rpco == 200) {
            mView.showConfigs(appConfigData.rpbd);
        }
    }

    @Override
    public void onReject(AppConfigData appConfigData) {
        if(mView != null) {
            mView.hideLoading();

            mView.showError(BaseErrorView.ErrorType.NetworkNotAvailable, appConfigData);
        }
    }
}
