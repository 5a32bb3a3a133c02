/*
 * Declares the roles for loading app configuration: the view shows loading, an error by page type,
 * or a list of AppConfigData.AppConfigContent entries; the presenter loads by an int type and the
 * model requests by an int location with a typed Callback.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.AppConfigData;

import java.util.List;

public interface AppConfigContract {
    /**
     * app配置的view
     */
    interface AppConfigView {
        /**
         * 显示加载过程
         */
        void showLoading();

        /**
         * 隐藏加载过程
         */
        void hideLoading();

        void showError(BaseErrorView.ErrorType pageType, Object param);

        void showConfigs(List<AppConfigData.AppConfigContent> l);
    }
    interface AppConfigPresenter {
        void loadConfig(int type);
    }

    /**
     * app配置的model
     */
    interface AppConfigModel {
        void requestConfig(int location, Callback<AppConfigData> callback);
    }
}
