/*
 * Declares version checking through a checker with a single check method. The model answers with
 * VersionFetchBean through a Callback, and the view shows loading, the version, an error, or a
 * forced or optional update prompt.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.VersionFetchBean;

public interface VersionContract {

    interface VersionView {

        void showLoading();

        void showVersion(VersionFetchBean result);

        void showError(String message);

        void hideLoading();

        void showForceUpdate(VersionFetchBean result);

        void showOptionalUpdate(VersionFetchBean result);

    }

    interface VersionChecker {

        void check();
    }

    interface VersionModel {

        void requestVersion(Callback<VersionFetchBean> callback);


    }


}
